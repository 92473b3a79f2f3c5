package app.update

import android.app.Activity
import app.patchui.PatchDialog

/** Builds the patch dialog (on Main). */
internal fun createPatchDialog(activity: Activity, message: String): PatchDialog = PatchDialog(activity, message)

/** Shows the dialog unless the activity is going away; the patch goes on with or without it. */
internal fun awaitPatchDialog(patchDialog: PatchDialog): PatchDialog? {
    val activity = patchDialog.dialog.ownerActivity
    if (activity != null && (activity.isFinishing || activity.isDestroyed)) return null
    patchDialog.dialog.show()
    return patchDialog
}

/** Closes the dialog at the end of the patch. */
internal fun patchResultBlock(patchDialog: PatchDialog) {
    if (patchDialog.dialog.isShowing) patchDialog.dialog.dismiss()
}
