/*
 * Stores one event as a database row, then schedules sendStoredLogs on logSendQueue to run two
 * seconds later.
 */
package app.weblog

import kr.co.sysavan.ssweblog.db.entity.WebLogEvent
import org.json.JSONObject

internal class EventInsertJob(
	private val event: JSONObject,
) {
	suspend operator fun invoke() {
		WebLogger.databaseHolder.value.insert(WebLogEvent(0L, event.toString()))
		WebLogger.logSendQueue.schedule(2000L) {
			WebLogger.sendStoredLogs()
		}
	}
}
