package app.push

import kr.co.sysavan.sscore.AppContextHolder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Registers this device's push token with the game's push server (the manifest's `sspush.server_url`): the
 * device info as JSON, POSTed. A success stamps the sync time (and the full-sync time for a full sync) that
 * the hourly limit in SSPush_FCM reads. Nothing is registered while push is switched off.
 */
internal class EndpointRegistration(
    private val token: String,
    private val fullSync: Boolean,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val logger = PushNotificationManager.logger
        if (!PushPrefs.pushEnabledKey.get(true)) {
            logger.debug("push is off: not registered", null)
            return
        }
        val url = AppContextHolder.getAppMetaData()?.getString("sspush.server_url")
        if (url.isNullOrBlank()) {
            logger.debug("no sspush.server_url", null)
            return
        }
        val body = DeviceInfoCollector.collectDeviceInfo("fcm", token, fullSync).toJson().toString()
        val request = Request.Builder()
            .url(url)
            .post(body.toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        try {
            AppContextHolder.getHttpClient().newCall(request).execute().use { response ->
                logger.debug("register ${response.code}: $body", null)
                if (response.isSuccessful) {
                    val now = System.currentTimeMillis()
                    PushPrefs.lastSyncTimeKey.set(now)
                    if (fullSync) {
                        PushPrefs.lastFullSyncTimeKey.set(now)
                    }
                }
            }
        } catch (error: java.io.IOException) {
            logger.error("register failed", error)
        }
    }
}
