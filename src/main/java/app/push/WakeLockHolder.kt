/*
 * Wakes the device with a partial wake lock that causes wakeup, keeps it for five seconds, and
 * then releases it. The lock is tagged with the package name plus ":sspush", and nothing is done
 * if no PowerManager is available.
 */
package app.push

import android.os.PowerManager
import androidx.core.content.getSystemService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kr.co.sysavan.sscore.AppContextHolder

internal class WakeLockHolder {
    suspend fun hold() {

        AppContextHolder.getApplication().getSystemService<PowerManager>()
            ?.run {

                val wakeLock: PowerManager.WakeLock? = newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    "${AppContextHolder.getApplication().packageName}:sspush"
                )
                try {
                    // The 30-second timeout releases the lock by itself if the release below is
                    // not reached.
                    wakeLock?.acquire(30 * 1000L)

                    delay(5000)
                } catch (ignore: Throwable) {
                    // Cancellation is rethrown so the calling coroutine still cancels; other
                    // errors are only logged.
                    if (ignore is CancellationException) throw ignore
                    PushNotificationManager.logger.error("WAKE_LOCK exception", ignore)
                } finally {
                    // Releasing a lock that has already timed out or was never acquired can throw,
                    // so the release is wrapped.
                    runCatching { wakeLock?.release() }
                }
            }
    }
}
