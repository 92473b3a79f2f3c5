/*
 * Collects app events as JSON, keeps them in a local database and posts them to logUrl in batches.
 * Each logEvent form ends in dispatchEvent, which builds the event object. It then either launches
 * EventInsertJob on the IO scope, storing the event and scheduling a send two seconds later, or
 * blocks in LogSendTimeoutJob to store and send at once. sendStoredLogs drains the table twenty
 * rows at a time. The lazy holders capture WeblogInitializer's providers when this object is first
 * touched, so those providers must be set before then.
 */
package app.weblog

import android.content.SharedPreferences
import android.os.Build
import app.db.schema.WebLogDaoMixin
import content.ContentHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kr.co.sysavan.sscore.ElapsedTimer
import kr.co.sysavan.sscore.AppContextHolder
import kr.co.sysavan.sscore.LogHelper
import kr.co.sysavan.sscore.NetworkUtils
import kr.co.sysavan.sscore.SdkConfig
import kr.co.sysavan.sscore.TaggedLogger
import kr.co.sysavan.sscore.UdidManager
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.coroutines.executeAsync
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import util.DelayedRunner
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

internal object WebLogger {

	/**
	 * Web 로깅 전용 로거
	 */
	@JvmField val logger = LogHelper.getLoggerFor(WeblogCallback.loggerConfig)

	@JvmField val requestFactory = O1.A_2(6)

	/**
	 * 웹 로깅 서버 주소
	 */
	@JvmField var logUrl = "https://logs.example/app-logs"

	@JvmField var isLoggingEnabled = true

	@JvmField var isSendingEnabled = true

	@JvmField var isStoringEnabled = true


	/**
	 * May be null, in which case putOpt leaves "app_ver" out of the request.
	 */
	private val appVersion
		by lazy(WeblogInitializer.versionProvider as () -> String?)

	/**
	 * Exposed as a Lazy so the jobs call .value; the first access runs configLoader.
	 */
	val databaseHolder = lazy(WeblogInitializer.configLoader as () -> WebLogDaoMixin)

	private val preferencesHolder = lazy(WeblogInitializer.prefsProvider as () -> SharedPreferences)

	@JvmStatic val preferences: SharedPreferences
		get() = preferencesHolder.value

	//
	// 내부 동작 처리
	//

	private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

	val logSendQueue = DelayedRunner(coroutineScope)

	@JvmField val sendFlag = ElapsedTimer(false)


	//
	// 내부에서 사용되는 함수들
	//

	@JvmStatic fun currentTimestamp(): String {
		// Uses the default time zone. Calendar.MONTH is zero-based, so index 2 becomes "03".
		// Locale.ROOT keeps the digits ASCII.
		val cal = Calendar.getInstance()
		return "%04d-%02d-%02d %02d:%02d:%02d".format(
			Locale.ROOT,
			cal.get(Calendar.YEAR),
			cal.get(Calendar.MONTH) + 1,
			cal.get(Calendar.DAY_OF_MONTH),
			cal.get(Calendar.HOUR_OF_DAY),
			cal.get(Calendar.MINUTE),
			cal.get(Calendar.SECOND)
		)
	}

	suspend fun sendStoredLogs() {
		// 네트워크가 사용 불가능한 상태면 리턴
		if (!NetworkUtils.isNetworkAvailable()) return

		//
		// 전송할 데이터가 없을 때까지 반복
		//

		while (true) {
			// Takes at most 20 rows per pass; the loop ends only when a read returns none, on a
			// failed status, or on an exception.
			val logs = databaseHolder.value.getLogs(limit = 20)
			if (!logs.isNotEmpty()) break

			val sendDataJson = JSONArray()

			// Rows whose text is not valid JSON are skipped here but still removed with the batch
			// below. A batch holding only such rows makes no request and is deleted.
			for (data in logs) {
				runCatching {
					sendDataJson.put(JSONObject(data.jsonObject))
				}
			}

			val postParams = JSONObject().apply {
				putOpt("id", UdidManager.getUdid())
				putOpt("cms_id", SdkConfig.getCmsId())
				putOpt("app_id", SdkConfig.storeAppId)
				putOpt("lang", ContentHelper.language())
				// rawOffset is in milliseconds and excludes daylight saving; an offset of nine
				// hours, 32400000 ms, is sent as "32400".
				putOpt("timezone", TimeZone.getDefault().rawOffset.div(1000).toString())
				putOpt("os", "android")
				putOpt("device", Build.DEVICE)
				putOpt("model", Build.MODEL)
				putOpt("os_ver", Build.VERSION.RELEASE)
				putOpt("app_ver", appVersion)
				putOpt("country", ContentHelper.country().lowercase())
				putOpt("variant", SdkConfig.ssVariant)
				putOpt("log", sendDataJson)
			}

			try {
				// 전송할 데이터가 존재할 때만 네트워크 통신 시작
				if (sendDataJson.length() > 0) {
					val body = FormBody.Builder()
						.add("data", postParams.toString())
						.build()

					val req = Request.Builder()
						.url(logUrl)
						.post(body)
						.build()
					val call = AppContextHolder.getHttpClient().newCall(req)

					// An error status keeps the batch rows stored for a later attempt.
					call.executeAsync().use { response ->
						if (!response.isSuccessful) {
							// The return also leaves the loop, so later batches wait for the next
							// call.
							logger.debug("Sending logs failed. status:${response.code}", null)
							return
						}
					}

					logger.debug("Sending logs was completed. event count:${sendDataJson.length()}", null)

					// 로그를 1개씩 나누어 출력한다.
					val logDatas = arrayOfNulls<JSONObject>(sendDataJson.length())
					for (index in logDatas.indices) {
						logDatas[index] = sendDataJson[index] as JSONObject
					}

					logDatas.forEach { TaggedLogger.`verbose$default`(logger, "- $it") }
				}

				// DB 삭제
				databaseHolder.value.delete(deleteEventLogId = logs.last().id)
			} catch (ex: Exception) {
				// Any exception, from the network or the database, ends this call with the current
				// batch still stored.
				logger.error("", ex)
				return
			}
		}
	}

	/**
	 * Always writes the debug line and takes the queued, non-blocking path.
	 */
	@JvmStatic fun logEventWithTimestamp(eventName: String, params: Map<String, Any?>) {
		val now = currentTimestamp()
		dispatchEvent(eventName, now, true, params, true)
	}

	@JvmStatic fun dispatchEvent(
		event: String,
		time: String,
		writeLog: Boolean,
		params: Map<String, Any?>,
		useLogSendQueue: Boolean,
	) {
		val logger = this.logger
		try {
			val event_data = JSONObject()
			event_data.put("event", event)
			event_data.put("time", time)
			// Params are put after "event" and "time", so a param with either name overwrites
			// them. A null value removes its key. A non-finite number throws JSONException, so the
			// event is dropped with the debug line below.
			for (entry in params.entries) {
				event_data.put(entry.key, entry.value)
			}

			if (writeLog) {
				logger.debug("logEvent: [$event] ${params.entries.joinToString(" , ", transform = WeblogCallback.entryFormatter as (Map.Entry<String, Any?>) -> CharSequence)}", null)
			}


			// The queued path returns at once. The other path blocks the calling thread until the
			// event is stored and sent, or until three seconds pass.
			if (useLogSendQueue) {
				coroutineScope.launch {
					EventInsertJob(event_data).invoke()
				}
			} else {
				runBlocking {
					LogSendTimeoutJob(event_data).invoke()
				}
			}
		} catch (_: JSONException) {
			logger.debug("invalid json : event_id($event)", null)
		}
	}

	/**
	 * 웹 로깅을 수행하는 구현 함수.
	 *
	 * @param eventName 이벤트 이름
	 * @param params 이벤트에 필요한 정보
	 */
	// The membership screen's names for this logger and logEvent.
	fun logEventPairs(eventName: String, vararg params: Pair<String, Any?>) = logEvent(eventName, *params)

	fun logEvent(eventName: String, vararg params: Pair<String, Any?>) {
		// mapOf keeps the last value when a key repeats.
		val expr: Map<String, Any?> = when(params.size) {
			0 -> emptyMap()
			1 -> mapOf(params[0])
			else -> mapOf(*params)
		}
		logEventWithTimestamp(eventName, expr)
	}

	fun logEvent(eventName: String, block: MutableMap<String, Any?>.() -> Unit) {
		val params = mutableMapOf<String, Any?>()

		// If the block throws, the event is not logged at all; the exception is only written to
		// the error log.
		runCatching {
			params.block()
			logEventWithTimestamp(eventName, params)
		}.onFailure {
			logger.error("logEvent($eventName) { } threw exception.", it)
		}
	}
}
