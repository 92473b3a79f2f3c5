/*
 * Runs PidManager.sync as a coroutine body and does not use the scope.
 */
package app.auth

import kotlinx.coroutines.CoroutineScope

class PidWaitCoroutine : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        PidManager.sync()
    }
}
