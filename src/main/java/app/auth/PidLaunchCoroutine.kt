package app.auth

import authflow.AuthResponse
import authflow.AuthService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.sysavan.pinkfongid.PIDManagementActivity

class PidLaunchCoroutine(
    val service: AuthService,
    val response: AuthResponse,
    val activity: PIDManagementActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The exchange finishes on IO before the result is handled on Main.
        withContext(Dispatchers.IO, PidExchangeCoroutine(service, response))
        withContext(Dispatchers.Main, PidResultCoroutine(response, activity))
    }
}
