/*
 * Downloads one item to its resolved file's absolute path, then counts it and refreshes progress
 * on the main thread.
 */
package app.update

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.patchui.PatchDialog
import app.patcher.DownloadElement

internal suspend fun patchFileCoroutine(
    item: DownloadElement,
    s: PatchState,
    progressDialog: PatchDialog?,
    c: PatchConfig,
) {
    val downloader = PatchManager.downloader
    downloader.download(
        item.resolveFile().absolutePath,
        {
            patchItemBlock(item)
        }
    )

    // Main serializes the shared counter increment and dialog updates across parallel downloads.
    withContext(Dispatchers.Main) {
        patchProgressCoroutine(s, progressDialog, c)
    }
}
