package util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Debounced work on a scope: each schedule drops a block still waiting out its delay and runs the new
 * one after its own delay. A block that has started runs to its end.
 */
class DelayedRunner(private val scope: CoroutineScope) {
	private var pending: Job? = null

	@Synchronized
	fun schedule(delayMillis: Long, block: suspend () -> Unit) {
		pending?.cancel()
		pending = scope.launch {
			delay(delayMillis)
			withContext(NonCancellable) { block() }
		}
	}
}
