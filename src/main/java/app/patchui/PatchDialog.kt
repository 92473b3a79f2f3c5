package app.patchui

import android.app.Activity
import android.app.AlertDialog
import android.widget.LinearLayout
import android.widget.ProgressBar

/** The patch progress dialog: a message over a horizontal progress bar, no buttons, not cancelable. */
class PatchDialog(activity: Activity, message: String) {
    val progressBar = ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal)
    val dialog: AlertDialog

    init {
        val padding = (activity.resources.displayMetrics.density * 16).toInt()
        val layout = LinearLayout(activity)
        layout.setPadding(padding, 0, padding, padding)
        layout.addView(progressBar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        progressBar.max = 1
        dialog = AlertDialog.Builder(activity).setMessage(message).setView(layout).setCancelable(false).create()
    }

    /** Redraws the bar after its progress or maximum changed. */
    fun refresh() {
        progressBar.invalidate()
    }
}
