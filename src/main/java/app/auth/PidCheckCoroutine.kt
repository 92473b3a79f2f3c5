/*
 * Syncs key values when enabled and clears the auth state otherwise. Once that step returns, it
 * calls forceUpdate.onResult on the main thread.
 */
package app.auth

import callback.ResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PidCheckCoroutine(
    val enabled: Boolean,
    val forceUpdate: ResultCallback,
    unused: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (enabled) syncKeyValues() else AuthManager.clearAuthState()
        withContext(Dispatchers.Main) { forceUpdate.onResult() }
    }
}
