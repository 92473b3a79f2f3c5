/*
 * Coroutine body that waits delayMillis and then runs action; if it is cancelled during the delay,
 * action never runs.
 */
package kr.co.sysavan.sscore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedDispatchJob(
    private val delayMillis: Long,
    private val action: suspend () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMillis)
        action()
    }
}
