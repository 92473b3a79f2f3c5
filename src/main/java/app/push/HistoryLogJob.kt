/*
 * Collects the push history flow with a HistoryCountUpdater that shares this job's counter, flag,
 * limit and keyword, so the given scope can be cancelled once the limit is met.
 */
package app.push

import kotlinx.coroutines.CoroutineScope
import kr.co.sysavan.sscore.pushHistoryFlow
import kotlin.jvm.internal.Ref

internal class HistoryLogJob(
    private val counter: Ref.IntRef,
    private val limit: Int,
    private val flag: Ref.BooleanRef,
    private val keyword: String?
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        pushHistoryFlow()
            .collect(HistoryCountUpdater(counter, limit, flag, scope, keyword))
    }
}
