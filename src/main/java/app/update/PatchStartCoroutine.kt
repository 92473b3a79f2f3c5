/*
 * Marks progress 1, then parses PatchManager's list data into the state's download list; skips
 * parsing if either input is null.
 */
package app.update

import app.patchui.PatchDialog

internal suspend fun patchStartCoroutine(
    s: PatchState,
    c: PatchConfig,
    progressDialog: PatchDialog?,
) {
    progressDialog?.let {
        it.progressBar.progress = 1
        it.refresh()
    }

    val listData = PatchManager.listData ?: return
    val fileListParser = c.fileListParser ?: return

    fileListParser.parseDownloadList(listData, s)
}
