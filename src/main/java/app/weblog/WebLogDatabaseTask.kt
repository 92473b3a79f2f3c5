/*
 * Reads the lazily built WebLogDatabase on the IO dispatcher, so its first construction runs off
 * the caller's thread, and returns its DAO.
 */
package app.weblog

import app.db.schema.WebLogDaoMixin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.sysavan.ssweblog.db.WebLogDatabase

internal class WebLogDatabaseTask {
	suspend operator fun invoke(): WebLogDaoMixin {
		val db: WebLogDatabase = withContext(Dispatchers.IO) {
			WebLogDatabase.lazyInstance.value
		}
		return db.webLogDao()
	}
}
