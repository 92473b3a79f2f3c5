package app.db.schema

import kr.co.sysavan.ssweblog.db.entity.WebLogEvent

/**
 * The web log's DAO (implemented by WebLogDaoHolder): stored events are read oldest first and removed
 * up to the last one sent.
 */
interface WebLogDaoMixin {
	suspend fun insert(vararg events: WebLogEvent)

	suspend fun getLogs(limit: Int): List<WebLogEvent>

	suspend fun delete(deleteEventLogId: Long)
}
