/*
 * Emits one QueryResultItem per row of each package's sspush_history_log provider, in package
 * order, and logs once every package has been read.
 */
package kr.co.sysavan.sscore

import kotlinx.coroutines.flow.flow

fun pushHistoryFlow() = flow {
    val packages = SsSharedUtil.getPackagesForAction("kr.co.sysavan.action.SSIPDP")
    // Packages whose query returns a null cursor are skipped, and use closes each cursor even when
    // collection stops early.
    packages.forEach { pkgName ->
        queryProviderByKey(pkgName = pkgName, path = "ss_keyvalue_v1/sspush_history_log")?.use { cursor ->
            while (cursor.moveToNext()) {
                val qri = QueryResultItem(
                    pkgName,
                    cursor.getString(0),
                    cursor.getString(1))
                emit(qri)
            }
        }
    }
    SsSharedUtil.logger.debug("queryByKeyAsFlow('sspush_history_log') is end")
}

private fun queryProviderByKey(pkgName: String, path: String?) =
    SsSharedUtil.queryProviderByKey(pkgName, path)
