/*
 * Stores one event as a database row, then immediately sends all stored logs in the same
 * coroutine.
 */
package app.weblog

import kr.co.sysavan.ssweblog.db.entity.WebLogEvent
import org.json.JSONObject

internal class LogSendJob(
	private val event: JSONObject,
) {
	suspend operator fun invoke() {
		WebLogger.databaseHolder.value.insert(WebLogEvent(0L, event.toString()))
		WebLogger.sendStoredLogs()
	}
}
