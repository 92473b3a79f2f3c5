/*
 * Under the throttler's mutex, starts block after delayMillis in the throttler's scope, tracking
 * one job at a time. An active job of higher priority turns the new request into a no-op.
 */
package kr.co.sysavan.sscore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import throttle.JobThrottler
import kotlin.coroutines.CoroutineContext

class ThrottledLaunchJob(
    private val throttler: JobThrottler,
    private val priority: Int,
    private val context: CoroutineContext,
    private val delayMillis: Long,
    private val block: suspend () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        throttler.mutex.withLock {
            val job = throttler.job
            if (job != null && job.isActive) {
                // 더 높은 우선순위의 작업이 진행 중이면 새 작업을 시작하지 않는다.
                if (throttler.priority > priority) return@withLock
                // Equal or lower priority is replaced, e.g. an active priority 2 is cancelled by a
                // new priority 2.
                job.cancel()
            }
            throttler.priority = priority
            throttler.job = throttler.scope.launch(context, block = DelayedDispatchJob(delayMillis, block))
        }
    }
}
