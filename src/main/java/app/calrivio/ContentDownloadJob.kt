/*
 * Wraps one content download as a suspend function of a coroutine scope. Once downloadAsync
 * returns, it removes its jobId from the shared mapJobs while holding that map's lock.
 */
package app.calrivio

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kr.co.sysavan.SSGameContentProxy

class ContentDownloadJob(
    private val url: String,
    private val fileName: String,
    private val destination: File,
    private val overwrite: Boolean,
    private val jobId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    // 다운로드가 끝나면 작업 목록에서 jobId 를 제거한다
    suspend fun run() {
        SSGameContentProxy.INSTANCE.downloadAsync(url, fileName, destination, overwrite)
        synchronized(SSGameContentProxy.mapJobs) {
            SSGameContentProxy.mapJobs.remove(jobId)
        }
    }
}
