/*
 * Coroutine body delegating to LaunchStats.repeatOnForeground, which suspends until cancelled.
 */
package kr.co.sysavan.sscore

import kotlinx.coroutines.CoroutineScope

class AppLaunchJob : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LaunchStats.repeatOnForeground()
    }
}
