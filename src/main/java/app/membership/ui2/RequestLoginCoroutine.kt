package app.membership.ui2

import kr.co.sysavan.pinkfongid.membership.data.request.LoginRequest

/**
 * Activate the login process for a certain login type.
 *
 * @param   type  login type handed to [LoginRequest]
 */
suspend fun PurchaseViewModel.requestLoginCoroutine(activity: androidx.fragment.app.FragmentActivity, type: Int) {
    val res = LoginRequest(activity, type)
    // Runs in the caller's context, and nothing here switches to ioDispatcher.
    billingClient.requestLogin(res)
}
