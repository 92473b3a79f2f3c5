/*
 * Adds the session timer's elapsed seconds to the stored total session seconds. It then restarts
 * LaunchStats.throttle, the timer that repeatOnForeground checks before counting a launch.
 */
package kr.co.sysavan.sscore

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

class StatsSaveJob(private val sessionTimer: ElapsedTimer) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 이번 포그라운드 세션 시간을 누적하고 throttle 을 다시 시작한다.
        LaunchStats.dataStore.edit { prefs ->
            prefs[LaunchStats.totalSessionSecondsKey] =
                (prefs[LaunchStats.totalSessionSecondsKey] ?: 0L) + sessionTimer.elapsedSeconds()
        }
        LaunchStats.throttle.restart()
    }
}
