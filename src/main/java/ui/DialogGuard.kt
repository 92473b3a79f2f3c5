package ui

import android.app.Activity
import android.app.Dialog

/** Shows dialogs only on an activity that can still host them (a finishing or destroyed one would throw). */
object DialogGuard {
    @JvmStatic
    fun showIfActive(dialog: Dialog, activity: Activity?, show: () -> Unit) {
        if (activity != null && (activity.isFinishing || activity.isDestroyed)) return
        show()
    }
}
