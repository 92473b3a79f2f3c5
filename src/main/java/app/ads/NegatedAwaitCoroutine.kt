package app.ads

import kotlinx.coroutines.flow.FlowCollector

class NegatedAwaitCoroutine {
    // Emits the value; collecting goes on only while the value is false.
    suspend fun run(collector: FlowCollector<Boolean>, value: Boolean): Boolean {
        collector.emit(value)
        // After a true value is emitted, returning false stops transformWhile.
        return !value
    }
}
