/*
 * Loads the stored auth state through PidManager when run as a coroutine.
 */
package app.auth

import kotlinx.coroutines.CoroutineScope

class PidPollCoroutine : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        PidManager.load()
    }
}
