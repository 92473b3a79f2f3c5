package app.eventpopup

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import app.patcher.PatcherEvent

/** The alert kind of event popup: title, message, OK and close buttons (a button without text is left out). */
class AlertEventDialog(private val activity: Activity) : EventPopup.Builder {
    override fun create(event: PatcherEvent, onOk: () -> Unit, onClose: () -> Unit): Dialog {
        val dialog = event.dialog
        val builder = AlertDialog.Builder(activity).setTitle(dialog.title).setMessage(dialog.message)
        builder.setPositiveButton(dialog.okButton.ifEmpty { activity.getString(android.R.string.ok) }) { _, _ -> onOk() }
        if (dialog.closeButton.isNotEmpty()) builder.setNegativeButton(dialog.closeButton) { _, _ -> onClose() }
        builder.setOnCancelListener { onClose() }
        return builder.create()
    }
}
