package app.push

import T4.FlowBuilder
import kotlinx.coroutines.CoroutineScope
import kr.co.sysavan.sscore.PushHistoryFlow
import kotlin.jvm.internal.Ref

internal class HistoryLogJob(
    private val counter: Ref.IntRef,
    private val limit: Int,
    private val flag: Ref.BooleanRef,
    private val keyword: String?
) {

    /**
     * Counter, flag and scope are shared with the updater, which cancels scope once limit is
     * reached.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        FlowBuilder(PushHistoryFlow(2, null))
            .collect(HistoryCountUpdater(counter, limit, flag, scope, keyword))
    }
}
