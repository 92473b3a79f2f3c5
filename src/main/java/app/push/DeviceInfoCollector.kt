/*
 * Builds the body sent when registering or updating the push endpoint. It reads the locale, time
 * zone, device and app identifiers, stored membership and payment values, the ad-consent flag and
 * the notification state, then passes them to RegisterEndpointBody by position. It reads
 * PushNotificationManager.config, so PushNotificationManager.initialize must have run first.
 */
package app.push

import android.app.NotificationManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import config.AppConfig
import java.util.TimeZone
import kr.co.sysavan.sscore.AppContextHolder
import kr.co.sysavan.sscore.SdkConfig
import kr.co.sysavan.sscore.UdidManager
import java.util.Locale
import throttle.JobThrottler

internal object DeviceInfoCollector {
    /** The one registration job at a time (SSPush_FCM). */
    @JvmField
    val coreLazy = JobThrottler()

    /**
     * Collect current device information for push registration/update.
     */
    internal suspend fun collectDeviceInfo(
        method: String,
        pushKey: String,
        updateSessionTime: Boolean
    ): RegisterEndpointBody {
        val context = AppContextHolder.application
        val cmsId = SdkConfig.getCmsId()
        val language = Locale.getDefault().language
        val country = Locale.getDefault().country
        // rawOffset is in milliseconds and leaves out daylight saving, so a UTC+9 zone gives
        // 32400000 / 1000 = 32400 seconds.
        val offsetZone = TimeZone.getDefault().rawOffset / 1000
        val deviceId = UdidManager.getUdid()
        val appVersion = AppConfig.getPackageInfo(context).versionName
        val deviceModel = Build.MODEL
        val osVersion = Build.VERSION.RELEASE
        val appName = context.packageName
        val isAdInfoAllowed = PushNotificationManager.isAdInfoAllowed()
        val isTester = PushNotificationManager.config.isTester
        val isAlreadyPayUser = PushPrefs.paidUserKey.get(false)
        var isPushAllowed = "ok"
        // On API 26 and up, only the app's channel set to IMPORTANCE_NONE marks push as not
        // allowed, and a missing channel or manager leaves "ok". This is the same channel id that
        // PushNotificationManager.initialize creates. Older versions check the app-wide
        // notification switch instead.
        if (Build.VERSION.SDK_INT >= 26) {
            val channelId = context.getString(R.string.cu_sspush_channel_id)
            val notificationManager = ContextCompat.getSystemService(context, NotificationManager::class.java)

            if (notificationManager?.getNotificationChannel(channelId)?.importance == NotificationManager.IMPORTANCE_NONE) {
                isPushAllowed = "perm_not_granted"
            }

        }
        else {
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                isPushAllowed = "perm_not_granted"
            }
        }
        val memberKeyOrZero = PushPrefs.pinkfongUserIdKey.get(0L)
        val membershipToken = PushPrefs.membershipRgTokenKey.get("")

        // The arguments are passed by position, so their order must match RegisterEndpointBody's
        // constructor.
        return RegisterEndpointBody(
            cmsId,
            method,
            language,
            country,
            offsetZone,
            pushKey,
            deviceId,
            appVersion,
            deviceModel,
            osVersion,
            appName,
            isAdInfoAllowed,
            isTester,
            isAlreadyPayUser,
            isPushAllowed,
            memberKeyOrZero,
            updateSessionTime,
            membershipToken
        )
    }
}
