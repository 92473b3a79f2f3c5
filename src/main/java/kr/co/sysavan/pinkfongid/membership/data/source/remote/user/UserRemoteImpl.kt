/*
 * Wraps AuthManager as a UserRemote by reading user id, email and token presence from it, starting
 * login on its coroutine scope and turning access-token refresh outcomes into Result values. Login
 * returns before the sign-in finishes.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.remote.user

import app.auth.AuthManager
import app.auth.LaunchLoginCoroutine

import kotlinx.coroutines.launch


import kr.co.sysavan.pinkfongid.membership.data.PidUserInfo
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.State
import kr.co.sysavan.pinkfongid.membership.data.request.LoginRequest

class UserRemoteImpl(private val pinkfongID: AuthManager) : UserRemote {

    override fun getUserInfo(): PidUserInfo {
        val userId = pinkfongID.userId
        val email = pinkfongID.email
        return PidUserInfo(userId, email)
    }

    override fun isLoggedIn(): Boolean {
        return pinkfongID.hasAuthToken
    }

    /**
     * The activity and request code are handed to the login coroutine, and nothing comes back to
     * the caller.
     */
    override fun login(data: LoginRequest) {
        val activity = data.activity
        val requestCode = data.requestCode
        // Login runs asynchronously on the auth manager's coroutine scope
        pinkfongID.scope.launch(block = LaunchLoginCoroutine(activity, requestCode, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    }

    override suspend fun logout(): Boolean {
        pinkfongID.logout(true)
        // True is reported whatever happened inside the manager's logout.
        return true
    }

    override suspend fun refreshToken(): Result<String?> {
        // With no token there is nothing to refresh, so callers get a success carrying null rather
        // than an error.
        if (!pinkfongID.hasAuthToken) {
            return Result.createSuccess(null)
        }

        val result = pinkfongID.obtainAccessToken(false, null)

        // A failed token call becomes State.PidAccessTokenFreshFail.
        return if (result.success) {
            Result.createSuccess(result.token)
        } else {
            Result.createError(State.PidAccessTokenFreshFail) as Result<String?>
        }
    }

    /** The signed-in user, whatever the request asks (the repository's user-info call). */
    fun getUserInfo(request: Any?): PidUserInfo = getUserInfo()
}
