/*
 * Applies the token response or error to the stored auth state on the IO dispatcher. Only after
 * that returns does it continue on the main thread with ExchangeCodeCoroutine, which gets the same
 * exception and the activity.
 */
package app.auth

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.sysavan.pinkfongid.PIDManagementActivity

class PidLaunchCoroutine(
    val response: net.openid.appauth.TokenResponse?,
    val exception: net.openid.appauth.AuthorizationException?,
    val activity: PIDManagementActivity,
    unused: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) { updateAfterTokenResponse(response, exception) }
        withContext(Dispatchers.Main, ExchangeCodeCoroutine(exception, activity, null) as suspend CoroutineScope.() -> Unit)
    }
}
