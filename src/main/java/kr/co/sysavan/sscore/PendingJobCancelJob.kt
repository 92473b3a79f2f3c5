/*
 * Cancels LaunchStats.pendingJob and waits for it to finish; returns null when no job is stored.
 */
package kr.co.sysavan.sscore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin

class PendingJobCancelJob : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        return LaunchStats.pendingJob?.cancelAndJoin()
    }
}
