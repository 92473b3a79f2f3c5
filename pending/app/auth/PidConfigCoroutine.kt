package app.auth

import authflow.AuthSession
import kotlinx.coroutines.CoroutineScope

class PidConfigCoroutine : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        PidManager.load()
        val session = PidManager.session
        val lastResponse = session.lastResponse
        // Starts a fresh session from the configured service when none is known yet
        if ((if (lastResponse != null) lastResponse.request.configuration else session.configuration) == null) {
            PidManager.session = AuthSession(PidManager.pidConfig.toServiceConfiguration())
        }
    }
}
