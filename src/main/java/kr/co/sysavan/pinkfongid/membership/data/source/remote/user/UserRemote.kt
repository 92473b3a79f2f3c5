/*
 * The signed-in user's side. User info and login state are read without suspending; logout and
 * token refresh suspend, and refreshToken's Result may carry a null token.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.remote.user

import kr.co.sysavan.pinkfongid.membership.data.PidUserInfo
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.request.LoginRequest

interface UserRemote {
    fun getUserInfo(): PidUserInfo
    fun isLoggedIn(): Boolean
    fun login(data: LoginRequest)
    suspend fun logout(): Boolean
    suspend fun refreshToken(): Result<String?>
}
