/*
 * Runs patchResultBlock on the main thread with the dialog; does nothing without one.
 */
package app.update

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.patchui.PatchDialog

internal suspend fun patchResultCoroutine(progressDialog: PatchDialog?) {
    progressDialog?.let {
        withContext(Dispatchers.Main) {
            patchResultBlock(it)
        }
    }
}
