/*
 * Applies a token exchange result to the shared AuthState, saves it, and mirrors the refresh
 * token, user id and email into the key-value prefs that the sync path exchanges with
 * same-signature apps. A successful response stores the refresh token and reads user_id and email
 * from the JWT payload. An invalid_grant error blanks all three values, and any other error leaves
 * the prefs as they are.
 */
package app.auth

import android.content.ContentValues
import android.util.Base64
import org.json.JSONObject

/**
 * Tokens have been exchange'd (successfully or not). Update our state.
 */
internal suspend fun updateAfterTokenResponse(
    tokenResponse: net.openid.appauth.TokenResponse?, authException: net.openid.appauth.AuthorizationException?
): net.openid.appauth.AuthState {
    val authState = AuthManager.authState
    with(AuthManager) {
        authState.update(tokenResponse, authException)
        saveAuthState(authState)

        val myContentValues = PidHelper.readAllPrefs()
        // A copy, so the equality check at the end can tell whether anything changed.
        val updatedContentValues = ContentValues(myContentValues)
        if (tokenResponse != null) {
            updatedContentValues.put("REFRESH_TOKEN", tokenResponse.refreshToken)
            val accessToken = tokenResponse.accessToken
            if (!accessToken.isNullOrEmpty()) {
                // The access token is a JWT. Its second dot-separated segment is the URL-safe
                // Base64 JSON payload.
                val split = accessToken.split(".")
                if (split.size > 1) {
                    try {
                        val decodeToBytes = Base64.decode(split[1], Base64.URL_SAFE)
                        val decodeToString = String(decodeToBytes)
                        val jsonObject = JSONObject(decodeToString)
                        updatedContentValues.put(
                            "USERID", jsonObject.optLong("user_id", userId)
                        )
                        updatedContentValues.put("EMAIL", jsonObject.optString("email", email))
                    } catch (exception: Exception) {
                        sdkSettings.error("", exception)
                    }
                }
            }
        } else if (authException?.error == "invalid_grant") {
            sdkSettings.error("updateAfterTokenResponse. error: invalid_grant")
            updatedContentValues.put("REFRESH_TOKEN", "")
            updatedContentValues.put("USERID", 0L)
            updatedContentValues.put("EMAIL", "")
        }

        // ContentValues equality compares the entries, so an unchanged set is not rewritten and
        // its update time is not touched.
        if (updatedContentValues != myContentValues) {
            PidHelper.writePrefs(updatedContentValues, updateTime = true)
        }
    }
    // Runs after the write, whether or not anything was written.
    AuthManager.refreshUserState()
    return authState
}
