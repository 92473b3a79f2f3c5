/*
 * Counts one finished download and shows completed-of-total progress in the dialog, if any, and to
 * the game as a DownloadStatusJob.
 */
package app.update

import kr.co.sysavan.sscore.AppContextHolder
import kr.co.sysavan.ssgamelib.SharedGLQueue
import app.calrivio.DownloadStatusJob
import app.patchui.PatchDialog
import app.R

internal suspend fun patchProgressCoroutine(
    s: PatchState,
    progressDialog: PatchDialog?,
    c: PatchConfig,
) {
    // Must run on the main thread, as patchFileCoroutine does, so parallel downloads count one at
    // a time.
    s.completed++
    val completed = s.completed
    val all = s.downloadList.size

    progressDialog?.let {
        val message = AppContextHolder.getApplication().getString(R.string.PATCH_PROGRESS)
        it.dialog.setMessage(message)
        it.progressBar.progress = completed
        it.refresh()
        it.progressBar.max = all
        it.refresh()
    }

    // Progress is reported to the game only while a GL view is attached
    if (c.glView != null) {
        SharedGLQueue.INSTANCE.enqueue(DownloadStatusJob(completed, all))
    }
}
