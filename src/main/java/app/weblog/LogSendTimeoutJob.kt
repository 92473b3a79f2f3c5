/*
 * Runs LogSendJob under a three-second limit. On timeout it only logs an error, so any rows
 * already stored stay for a later send.
 */
package app.weblog

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import org.json.JSONObject

internal class LogSendTimeoutJob(
	private val event: JSONObject,
) {
	suspend operator fun invoke() {
		try {
			withTimeout(3000L) {
				LogSendJob(event)()
			}
		} catch (ex: TimeoutCancellationException) {
			WebLogger.logger.error("sendLogsToServer() timeout", null)
		}
	}
}
