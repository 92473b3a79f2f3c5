package app.membership.ui2

import android.content.Context
import app.auth.AuthCallback
import app.auth.AuthManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The test screen's access-token copy: fetches the PID access token and hands the result to the callback on the main thread. */
object AccessTokenRequest {
    @JvmStatic
    fun obtainAccessToken(context: Context, callback: AuthCallback) {
        AuthManager.scope.launch {
            val result = AuthManager.obtainAccessToken(false, null)
            withContext(Dispatchers.Main) { callback.onResult(result) }
        }
    }
}
