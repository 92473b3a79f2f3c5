/*
 * Posts a prepared notification under the given id, sets the badge count on devices below API 26,
 * and then holds a wake lock on the main dispatcher. If no NotificationManager is available,
 * nothing is posted.
 */
package app.push

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Build
import androidx.core.content.getSystemService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class NotificationShower(
    private val application: Application,
    private val notificationId: Int,
    private val notification: Notification,
    private val config: PushExtInfo
) {
    suspend fun show() {

        PushNotificationManager.config

        application.getSystemService<NotificationManager>()
            ?.apply {
                // Posting again with the same id replaces the earlier notification.
                notify(notificationId, notification)

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    // A zero or negative badge count leaves the badge unchanged.
                    if (config.badgeCount > 0) {
                        PushNotificationManager.updateBadgeCount(config.badgeCount)
                    }
                }

                // show does not return until hold finishes, which is about five seconds after the
                // lock is taken.
                withContext(Dispatchers.Main) { WakeLockHolder().hold() }
            }
    }
}
