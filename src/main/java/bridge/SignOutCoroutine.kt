package bridge

import app.auth.AuthManager
import app.bridge.MembershipAuthCallback
import kotlinx.coroutines.CoroutineScope
import kr.co.sysavan.pinkfongid.membership.data.LogoutResult

/** MembershipProxy.signOut: signs the PID user out (local state and the server session), then reports the logout. */
class SignOutCoroutine(arity: Int, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AuthManager.logout(true)
        MembershipAuthCallback.LOGOUT.invoke(LogoutResult.Success.ordinal)
    }
}
