/*
 * Sets up and manages push notifications. initialize stores the PushConfig and creates a
 * high-importance notification channel, and createPushClient picks a push client by reflection.
 * ensurePushPermission asks for the notification permission and then, for Korean installs with the
 * ad-consent setting on, shows the ad-consent dialog. Whether that dialog is due comes from the
 * stored confirmation timestamp, which the dialog itself writes. config is lateinit, so initialize
 * must run before ensurePushPermission or anything that reads isTester.
 */
package app.push

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import config.AppConfig
import dialogs.AwaitableDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.sysavan.sscore.AppContextHolder
import kr.co.sysavan.sscore.SdkConfig
import kr.co.sysavan.sscore.TaggedLogger
import kr.co.sysavan.sspermission.PermissionHelperActivity
import kr.co.sysavan.sspermission.SSPermissionActivityResultDelegate
import kr.co.sysavan.sspush.SSPushEmptyClient
import kr.co.sysavan.sspush.SSPushProcessLifecycleObserver
import app.permission.ui.PermissionParam
import app.permission.ui.PermissionRequestManager
import app.permission.ui.PermissionChecker
import settings.PushConfig

object PushNotificationManager {
    // 2022-05-01T00:00:00Z in epoch seconds
    private const val AD_CONSENT_CUTOFF_SECONDS = 1651363200L

    @JvmStatic val logger by lazy {
        TaggedLogger("PushNotiMgr")
    }
    /**
     * Only initialize sets this; reading it earlier throws UninitializedPropertyAccessException.
     */
    @JvmStatic lateinit var config: PushConfig
    @JvmField val lifecycleObserver: SSPushProcessLifecycleObserver
    /**
     * This is raised before the request is launched, so a request that fails or is denied still
     * counts as made.
     */
    @JvmField var isPermissionRequested = false

    /**
     * Runs on first access to the object, adding the SdkConfig listener once and creating the
     * lifecycle observer.
     */
    init {
        SdkConfig.listeners.add(FlagResetLambda.variant1)
        lifecycleObserver = SSPushProcessLifecycleObserver()
    }

    // The first push client class present in the build is used
    @JvmStatic fun createPushClient(): PushScheduler {
        // A candidate is skipped if it can't be loaded, has no public no-argument constructor,
        // fails to construct or is not a PushScheduler. Each call creates a new instance, and
        // SSPushEmptyClient is returned when no candidate fits.
        val candidates = arrayOf(
            "kr.co.sysavan.sspush.SSPush_ADM",
            "kr.co.sysavan.sspush.SSPush_FCM"
        )
        for (name in candidates) try {
            val clazz = Class.forName(name)
            val ctor = clazz.getConstructor()
            val client = ctor.newInstance()
            return client as? PushScheduler ?: continue
        } catch (_: Exception) {
        }

        return SSPushEmptyClient()
    }

    /**
     * Returns the stored confirmation time. When none is stored it uses the install time if the
     * app was installed before AD_CONSENT_CUTOFF_SECONDS, and 0 otherwise. So 0 means a later
     * install that hasn't confirmed yet, and once showAdConsentDialog stores a timestamp the
     * result is non-zero.
     */
    private fun getInstallTimeSeconds(): Long {
        val packageManager = AppContextHolder.application
        val value = TimeUnit.MILLISECONDS.toSeconds(
            AppConfig.getPackageInfo(packageManager).firstInstallTime
        )
        return PushPrefs.adAllowedConfirmTimestampKey.get(
            value.takeIf { it < AD_CONSENT_CUTOFF_SECONDS } ?: 0L
        )
    }

    @JvmStatic fun initialize(config: PushConfig) {
        val context = AppContextHolder.application
        this.config = config
        PrefsLambda.variant2()
        // Channels exist only on API 26 and up. Without a NotificationManager the method returns
        // after setting config and creates no channel.
        if (Build.VERSION.SDK_INT >= 26) {
            val manager =
                ContextCompat.getSystemService(context, NotificationManager::class.java)
                    ?: return
            val channel: NotificationChannel =
                NotificationChannel(
                    context.getString(R.string.cu_sspush_channel_id),
                    context.getString(R.string.cu_sspush_channel_name),
                    NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    description = context.getString(R.string.cu_sspush_channel_desc)
                    enableLights(true)
                    enableVibration(true)
                    setShowBadge(true)
                }
            manager.createNotificationChannel(channel)
        }
    }

    /**
     * When no choice is stored, consent defaults to true outside Korea or for installs before
     * AD_CONSENT_CUTOFF_SECONDS, and to false for later Korean installs.
     */
    internal fun isAdInfoAllowed() =
        PushPrefs.isAdAllowedKey.get(
            !SdkConfig.isKorea
                    || TimeUnit.MILLISECONDS.toSeconds(
                AppConfig.getPackageInfo(AppContextHolder.application).firstInstallTime
            ) < AD_CONSENT_CUTOFF_SECONDS
        )

    @JvmStatic
    fun setBadgeCount(badgeCount: Int) = updateBadgeCount(badgeCount)

    internal fun updateBadgeCount(badgeCount: Int) {
        val componentName = AppContextHolder.application.packageManager.getLaunchIntentForPackage(AppContextHolder.application.packageName)?.component
        // Without a launcher component there is no class name to put in the broadcast, so nothing
        // is sent.
        if (componentName == null || componentName.className == null) return
        try {
            // The action string depends only on the SDK level (24 and up, or older). A failing
            // broadcast is logged at debug level and otherwise ignored.
            Intent(
                if (Build.VERSION.SDK_INT >= 24)
                    "com.sec.intent.action.BADGE_COUNT_UPDATE"
                else "android.intent.action.BADGE_COUNT_UPDATE"
            ).apply {
                putExtra("badge_count", badgeCount)
                putExtra("badge_count_package_name", AppContextHolder.application.packageName)
                putExtra("badge_count_class_name", componentName.className)
            }.also {
                AppContextHolder.application.sendBroadcast(it)
            }
        } catch (error: Exception) {
            logger.debug("", error)
        }
    }

    internal suspend fun ensurePushPermission(
        activity: Activity,
        callback: SSPermissionActivityResultDelegate?,
        requestMode: PermissionRequestMode = PermissionRequestMode.ONCE_PER_PROCESS
    ) {
        // The ad-consent dialog comes only after notification permission is available, and only
        // while getInstallTimeSeconds returns 0.
        if (!requestPostNotificationPermission(activity, callback, requestMode)) {
            return
        }
        if (
            config.useAdConsentDialog && SdkConfig.isKorea
            && getInstallTimeSeconds() == 0L
        ) {
            showAdConsentDialog(activity)
        }
    }

    private suspend fun requestPostNotificationPermission(
        activity: Activity,
        callback: SSPermissionActivityResultDelegate?,
        requestMode: PermissionRequestMode
    ): Boolean {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so earlier versions count
        // as granted.
        if (Build.VERSION.SDK_INT < 33) {
            return true
        }
        if (PermissionChecker.isPermissionGranted("android.permission.POST_NOTIFICATIONS")) {
            return true
        }
        // Mode 0 never asks, mode 2 stays silent when a rationale should be shown,
        // mode 3 asks at most once per process
        when (requestMode.ordinal) {
            0 -> return false
            2 -> if (ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    "android.permission.POST_NOTIFICATIONS"
                )
            ) {
                return false
            }

            3 -> if (isPermissionRequested) {
                return false
            }
        }
        // Ordinal 1, and any mode that passed its check above, reaches this request.
        val request = PermissionParam(
            activity,
            listOf("android.permission.POST_NOTIFICATIONS"), emptyList<String>(), false, false, true
        )
        isPermissionRequested = true
        // Without a delegate, or when it yields no result, the request runs on its own
        val result = callback?.let { delegate ->
            val launcher = delegate.permissionRequester
            withContext(Dispatchers.Main) { launcher.request(request) }
        } ?: if (request.useHelperActivity) {
            withContext(Dispatchers.Main) {
                PermissionHelperActivity.launch(request.activity) { launcher -> launcher.request(request) }
            }
        } else {
            val launcher = PermissionRequestManager(request.activity)
            withContext(Dispatchers.Main) { launcher.request(request) }
        }
        // Success means no required permission was denied. A denial is logged and makes
        // ensurePushPermission stop before the ad-consent dialog.
        if (!result.deniedRequiredPermissions.isEmpty()) {
            logger.info("Post Notification Permission denied")
        }
        return result.deniedRequiredPermissions.isEmpty()
    }

    /**
     * Shows a non-cancelable dialog and waits for the answer from positiveAction (true) or
     * negativeAction (false). It stores the choice and the current time in seconds, which makes
     * getInstallTimeSeconds non-zero so ensurePushPermission won't show the dialog again. A second
     * dialog then confirms the result, and the method returns the choice.
     */
    private suspend fun showAdConsentDialog(activity: Activity): Boolean {
        val dialog = AwaitableDialog(activity)
        dialog.builder.setTitle("\ub9c8\ucf00\ud305 \uc815\ubcf4 \uc218\uc2e0 \ub3d9\uc758")
        dialog.builder.setMessage("\uc11c\ube44\uc2a4\uc640 \uad00\ub828\ub41c \ud560\uc778 \uc774\ubca4\ud2b8 \uc548\ub0b4,\uace0\uac1d \ud61c\ud0dd \uc815\ubcf4\ub97c \ubc1b\uc73c\uc2dc\uaca0\uc2b5\ub2c8\uae4c?")
        dialog.positiveText = "\ub3d9\uc758"
        dialog.positiveAction = { true }
        dialog.negativeText = "\ub3d9\uc758\uc548\ud568"
        dialog.negativeAction = { false }
        dialog.builder.setCancelable(false)
        val consented = dialog.await()

        val allowed = PushPrefs.isAdAllowedKey.set(consented)
        PushPrefs.adAllowedConfirmTimestampKey.set(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))
        // The push client is updated only when the choice changed. Update errors are logged and never
        // propagate.
        if (allowed) {
            try {
                createPushClient().schedule(false, true)
            } catch (error: Exception) {
                logger.error("", error)
            }
        }

        // Confirm the choice to the user with its date and the app name
        val calendar = Calendar.getInstance()
        // The timestamp stored above normally makes this non-zero, so the date shown is the moment
        // of confirmation; the current time covers a stored 0.
        calendar.timeInMillis = if (getInstallTimeSeconds() == 0L) {
            System.currentTimeMillis()
        } else {
            TimeUnit.SECONDS.toMillis(getInstallTimeSeconds())
        }
        // Locale.ROOT keeps the digits and separators the same whatever the device locale.
        val date = SimpleDateFormat("yyyy.MM.dd", Locale.ROOT).format(calendar.time)
        val context = AppContextHolder.application
        val appName = context.applicationInfo.loadLabel(context.packageManager).toString()
        // The message is chosen from isAdInfoAllowed, which reads back the stored choice just
        // saved rather than using consented.
        val resultMessage = when (isAdInfoAllowed()) {
            true -> "${date}\n${appName}\uc758 \uad11\uace0\uc131 \uc815\ubcf4 \uc54c\ub9bc \uc218\uc2e0\uc744 \ub3d9\uc758\ud558\uc168\uc2b5\ub2c8\ub2e4."
            false -> "${date}\n${appName}\uc758 \uad11\uace0\uc131 \uc815\ubcf4 \uc54c\ub9bc \uc218\uc2e0\uc744 \uac70\ubd80\ud558\uc168\uc2b5\ub2c8\ub2e4."
        }
        val resultDialog = AwaitableDialog(activity)
        resultDialog.builder.setMessage(resultMessage)
        resultDialog.positiveText = "\ud655\uc778"
        resultDialog.positiveAction = { true }
        resultDialog.await()
        return consented
    }
}
