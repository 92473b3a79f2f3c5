/*
 * Starts one IO-dispatcher job per download-list item, each running patchFileCoroutine, then
 * suspends until all complete.
 */
package app.update

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import app.patchui.PatchDialog

internal suspend fun patchDownloadAllCoroutine(
    scope: CoroutineScope,
    s: PatchState,
    progressDialog: PatchDialog?,
    c: PatchConfig,
) {
    val jobs = s.downloadList.map { item ->
        scope.async(Dispatchers.IO) {
            patchFileCoroutine(item, s, progressDialog, c)
        }
    }

    if (jobs.isNotEmpty()) {
        // Rethrows the first failure from any job, ending the wait.
        jobs.awaitAll()
    }
}
