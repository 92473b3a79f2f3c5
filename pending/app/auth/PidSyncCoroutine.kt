/*
 * Requests a token from PidManager using the enabled flag and extras, then passes that result to
 * the listener on the main thread through PidDeliverCoroutine.
 */
package app.auth

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PidSyncCoroutine(
    val enabled: Boolean,
    val extras: Map<*, *>,
    val listener: TokenResult
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = PidManager.requestToken(enabled, extras)
        withContext(Dispatchers.Main, PidDeliverCoroutine(listener, result))
    }
}
