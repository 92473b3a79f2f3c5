package ui

import android.app.Activity
import android.app.Dialog

/** Shows a dialog only while the activity that hosts it is alive (a finishing activity can't add windows). */
object DialogGuard {
    @JvmStatic
    fun showIfActive(dialog: Dialog, activity: Activity?, show: () -> Unit) {
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            show()
        }
    }
}
