/*
 * Collects query result items, each holding a JSON array of strings, and adds the number of
 * entries equal to keyword to a counter shared through a Ref holder. Once the counter reaches
 * limit, it clears the shared flag and cancels the scope, which stops further collection.
 */
package app.push

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kr.co.sysavan.sscore.QueryResultItem
import org.json.JSONArray
import kotlin.jvm.internal.Ref

internal class HistoryCountUpdater(
    private val counter: Ref.IntRef,
    private val limit: Int,
    private val flag: Ref.BooleanRef,
    private val scope: CoroutineScope,
    private val keyword: String?
) : FlowCollector<QueryResultItem> {

    override suspend fun emit(value: QueryResultItem) {
        PushNotificationManager.logger.debug("query sspush_history_log result(${value.pkgName}): ${value.value}", null)

        runCatching {
            val count = counter.element
            // A value that is not a JSON array, or that has a non-string entry, throws inside
            // runCatching. That item then adds nothing to the counter.
            val jsonArray = JSONArray(value.value)
            val jsonStringArray = buildList {
                repeat(jsonArray.length()) { index ->
                    add((jsonArray.get(index) as String).lowercase())
                }
            }
            // Entries are lowercased before comparison. For example, ["A","b","a"] with keyword
            // "a" counts 2, and a null keyword counts 0.
            val newCount = jsonStringArray.count { it == keyword }

            counter.element = count + newCount
        }

        // Stop querying once the keyword has been seen often enough
        if (counter.element >= limit) {
            // Both the flag and the counter are Ref holders, so the caller sees the final values
            // after collection ends.
            flag.element = false
            scope.cancel()
        }
    }

}
