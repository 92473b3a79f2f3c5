/*
 * Manages an OAuth sign-in session against the PID server through AppAuth. The current AuthState
 * lives in an atomic reference, and saveAuthState also persists it as JSON in private prefs;
 * updateAuthResponse and the token refresh both end there. buildAuthIntent builds a PKCE
 * authorization request and passes it, serialized, to PIDManagementActivity. obtainAccessToken
 * either returns the cached access token or, under a mutex, runs a refresh-token grant on an
 * AuthorizationService that is built lazily and dropped by disconnect, onAuthFailed or
 * onConfigured. pidConfig must be assigned before any call that reads it, and sendUserInfo clears
 * the stored user and may post a revoke request.
 */
package app.auth

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.CodeVerifierUtil
import net.openid.appauth.Preconditions
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import net.openid.appauth.browser.BrowserMatcher
import okhttp3.FormBody
import kr.co.sysavan.pinkfongid.PIDManagementActivity
import kr.co.sysavan.sscore.AppContextHolder
import kr.co.sysavan.sscore.LogHelper
import kr.co.sysavan.sscore.TaggedLogger
import org.json.JSONException
import org.json.JSONObject
import app.pid.PidConfig
import config.AppConfig
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object AuthManager {
    /**
     * Lazy, so the application context is read only on first use; saveAuthState writes the
     * serialized state under the "state" key of this file.
     */
    val prefs: SharedPreferences by lazy { AppContextHolder.getApplication().getSharedPreferences("AuthState", Context.MODE_PRIVATE) }
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val ss: TaggedLogger = LogHelper.getLoggerFor(StringEncoder.LOGGER_ONE)
    /**
     * Same logger object as ss, exposed as a field for Java callers.
     */
    @JvmField val sdkSettings: TaggedLogger = ss
    @JvmField val instance: AuthManager = this

    @Volatile
    @JvmField
    var userId: Long = 0L
    @JvmField
    var lastRefreshMillis: Long = 0L

    @Volatile
    @JvmField
    var email: String = ""

    val _userState = MutableStateFlow(UserState(0L, "", false))
    /**
     * saveAuthState sets this reference, and the authState getter reads it.
     */
    val _authState = AtomicReference<AuthState>()
    val authStateRef get() = _authState
    /**
     * Serializes obtainAccessToken, so concurrent callers never run two refresh grants at once; a
     * queued caller then sees the state the first one saved.
     */
    val authEditMutex = Mutex()

    var connection: AuthorizationService? = null
    lateinit var pidConfig: PidConfig
    @JvmStatic val config: PidConfig get() = pidConfig

    /**
     * Synchronized on this object so only one service is created; it stays cached in connection
     * until disposeAuthService clears it, and is built from pidConfig's browser matcher and
     * connection builder.
     */
    val getConnection: AuthorizationService
        get() = synchronized(this) {
            connection ?: run {
                val matcher = pidConfig.browserMatcher as BrowserMatcher
                Preconditions.checkNotNull(matcher, "browserMatcher cannot be null")
                AuthorizationService(
                    AppContextHolder.getApplication(),
                    AppAuthConfiguration.Builder().setBrowserMatcher(matcher).setConnectionBuilder(pidConfig.connectionBuilder).build()
                ).also { connection = it }
            }
        }

    @JvmStatic val authState: AuthState
        get() = _authState.get()

    @JvmStatic val hasAuthToken: Boolean
        /**
         * JvmName makes Java see hasAuthToken() instead of getHasAuthToken(); true only for a
         * non-null, non-empty refresh token, so an access token alone does not count.
         */
        @JvmName("hasAuthToken") get() {
            val token = authState.refreshToken
            return token != null && token.isNotEmpty()
        }

    @Suppress("UNCHECKED_CAST")
    fun disposeAuthService() {
        // Takes the same lock as getConnection, so disposal cannot interleave with creation; the
        // next getConnection then builds a fresh service.
        synchronized(this) {
            val service = connection
            // A disposed service skips a second unbind itself.
            service?.dispose()
            connection = null
        }
    }

    @JvmStatic fun disconnect() = disposeAuthService()
    @JvmStatic fun onAuthFailed() = disposeAuthService()
    /** The PID server may have changed: the next getConnection is built for it. */
    fun onConfigured() = disposeAuthService()

    fun refreshTokenAsync(callback: AuthCallback?) {
        // Runs a non-forced obtainAccessToken on the IO scope and delivers the result on Main;
        // failures arrive as a TokenResult carrying an error, because obtainAccessToken catches
        // them. With a null callback the refresh still runs.
        scope.launch { obtainAccessToken(false, null).let { withContext(Dispatchers.Main) { callback?.onResult(it) } } }
    }
    @JvmStatic fun launchTask(manager: AuthManager, callback: AuthCallback?) = manager.refreshTokenAsync(callback)

    /** Reloads the signed-in user from the PID prefs (RefreshUserStateCoroutine). */
    suspend fun initBlocking() = clearAuthState()
    /** Shares the PID key-values with the same-signature apps. */
    suspend fun initInBackground() = withContext(Dispatchers.IO) { syncKeyValues() }
    /**
     * Delegates to sendUserInfo, whose flag decides whether a token is fetched and a revoke
     * request is sent.
     */
    suspend fun logout(background: Boolean) = sendUserInfo(background)

    @JvmStatic
    fun buildAppParams(): Map<String, String> {
        val context = AppContextHolder.getApplication()
        // A null versionName is sent as an empty string; these two keys go into the authorization
        // request, the refresh grant and the revoke form.
        return mapOf(
            Pair("app_bundle_or_pkg", context.packageName),
            Pair("app_version", AppConfig.getPackageInfo(context).versionName ?: "")
        )
    }

    @JvmStatic
    fun buildUtmParams(): Map<String, String> {
        val context = AppContextHolder.getApplication()
        val pkgName = context.packageName

        val prefixes = arrayOf(
            "bookshop.example",
            "example.bookshop.",
            "kidsapps.example",
            "example.kidsapps.",
            "example.kidsaps."
        )
        var strippedPkg = pkgName
        // Prefixes are tried in array order and the first match wins; if none matches, the whole
        // package name is kept.
        for (prefix in prefixes) {
            if (pkgName.startsWith(prefix)) {
                strippedPkg = pkgName.substring(prefix.length)
                break
            }
        }

        // Cuts at the first "_android"; when absent, the name is left as it is.
        val androidIndex = strippedPkg.indexOf("_android")
        if (androidIndex != -1) {
            strippedPkg = strippedPkg.substring(0, androidIndex)
        }

        val utmSource = strippedPkg

        // Checks the full package name, not the stripped one; "googlemarket" and "googleplay" both
        // map to googleplay.
        val store = when {
            pkgName.contains("googlemarket") -> "googleplay"
            pkgName.contains("googleplay") -> "googleplay"
            pkgName.contains("amazon") -> "amazon"
            else -> "androidUnknown"
        }

        return mapOf(
            Pair("utm_source", utmSource),
            Pair("utm_medium", "app_$store")
        )
    }

    /**
     * Each call draws a fresh state, nonce and PKCE verifier from SecureRandom, so the returned
     * intent matches only the response to this request.
     */
    @JvmStatic fun buildAuthIntent(goSignUp: Boolean): Intent {
        val serviceConfig = pidConfig.getServiceConfiguration()
        val clientId = pidConfig.clientId as String
        Preconditions.checkNotEmpty(clientId, "client ID cannot be null or empty")
        Preconditions.checkNotEmpty("code", "expected response type cannot be null or empty")
        val redirectUri = pidConfig.redirectUri as Uri
        Preconditions.checkNotNull(redirectUri, "redirect URI cannot be null or empty")

        // URL-safe alphabet without padding or line breaks, so values fit in query parameters; 16
        // bytes encode to 22 characters and 64 bytes to 86.
        val flags = Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE

        val stateBytes = ByteArray(16)
        SecureRandom().nextBytes(stateBytes)
        val state: String? = Base64.encodeToString(stateBytes, flags)
        if (state != null) {
            Preconditions.checkNotEmpty(state, "state cannot be empty if defined")
        }

        val nonceBytes = ByteArray(16)
        SecureRandom().nextBytes(nonceBytes)
        val nonce: String? = Base64.encodeToString(nonceBytes, flags)
        if (nonce != null) {
            Preconditions.checkNotEmpty(nonce, "nonce cannot be empty if defined")
        }

        // PKCE code verifier and its challenge
        val verifierBytes = ByteArray(64)
        SecureRandom().nextBytes(verifierBytes)
        // The 86-character verifier falls within PKCE's 43 to 128 character range that
        // checkCodeVerifier enforces.
        val codeVerifier: String? = Base64.encodeToString(verifierBytes, flags)
        val codeChallenge: String?
        val challengeMethod: String?
        if (codeVerifier != null) {
            CodeVerifierUtil.checkCodeVerifier(codeVerifier)
            codeChallenge = try {
                // S256 challenge is the base64url of SHA-256 over the verifier's single-byte
                // encoding; the 32-byte digest gives 43 characters.
                val digest = MessageDigest.getInstance("SHA-256")
                @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
                digest.update((codeVerifier as java.lang.String).getBytes("ISO_8859_1"))
                Base64.encodeToString(digest.digest(), flags)
            } catch (ex: NoSuchAlgorithmException) {
                ss.warn("SHA-256 is not supported on this device! Using plain challenge")
                // Without SHA-256, the challenge equals the verifier, which matches the "plain"
                // method chosen below.
                codeVerifier
            } catch (ex: UnsupportedEncodingException) {
                ss.error("ISO-8859-1 encoding not supported on this device!", ex)
                throw IllegalStateException("ISO-8859-1 encoding not supported", ex)
            }
            // Probes SHA-256 again on its own, so the method reported follows the same
            // availability that picked the challenge above.
            var method = "plain"
            try {
                MessageDigest.getInstance("SHA-256")
                method = "S256"
            } catch (ex: NoSuchAlgorithmException) {
            }
            challengeMethod = method
        } else {
            codeChallenge = null
            challengeMethod = null
        }

        // Later putAll calls overwrite duplicate keys, and go_signup is added only when true; the
        // copy into a HashMap below drops insertion order.
        val additionalParams = LinkedHashMap<String, String>()
        additionalParams.putAll(buildAppParams())
        additionalParams.putAll(buildUtmParams())
        if (goSignUp) {
            additionalParams.put("go_signup", "true")
        }
        val checkedParams = additionalParams

        val application = AppContextHolder.getApplication()
        val authRequest = AuthorizationRequest.Builder(serviceConfig, clientId, "code", redirectUri)
            .setState(state).setNonce(nonce).setCodeVerifier(codeVerifier, codeChallenge, challengeMethod)
            .setAdditionalParameters(Collections.unmodifiableMap(HashMap(checkedParams))).build()
        val intent = Intent(application, PIDManagementActivity::class.java)
        // The request travels as a JSON string extra under "authRequest".
        intent.putExtra("authRequest", authRequest.jsonSerializeString())
        return intent
    }

    /**
     * apply() queues the disk write and the reference is set right after, so in-memory readers can
     * see the new state before it reaches disk.
     */
    @JvmStatic fun saveAuthState(newAuthState: AuthState) {
        val editor = prefs.edit()
        editor.putString("state", newAuthState.jsonSerializeString())
        editor.apply()
        _authState.set(newAuthState)
    }

    suspend fun clearAuthState() {
        // Runs the same block as refreshUserState on the IO dispatcher.
        withContext(Dispatchers.IO, RefreshUserStateCoroutine(2, null) as suspend CoroutineScope.() -> Unit)
    }

    suspend fun refreshUserState() {
        withContext(Dispatchers.IO, RefreshUserStateCoroutine(2, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Exactly one of the two arguments must be non-null, or checkArgument throws; the current
     * state object is changed in place and then persisted.
     */
    @JvmStatic fun updateAuthResponse(response: AuthorizationResponse?, authException: AuthorizationException?) {
        val currentState = authState
        Preconditions.checkArgument(
            (authException != null) xor (response != null),
            "exactly one of authResponse or authException should be non-null"
        )

        // Only authorization errors are stored. A new response drops the fields tied to earlier tokens; the scope
        // takes the response's value, or falls back to the request's.
        currentState.update(response, authException)
        saveAuthState(currentState)
    }

    /**
     * Every failure inside is caught and returned as TokenResult with an empty token and a
     * PidError built from the throwable.
     */
    suspend fun obtainAccessToken(forceRefresh: Boolean, args: Map<String, String>?): TokenResult {
        return runCatching {
            authEditMutex.withLock {
                // Early return if token is still valid and no force refresh requested
                if (!forceRefresh) {
                    val currentState = authState
                    // The expiry comes from the newest source that holds an access token, and is
                    // null when an authorization error is stored or neither response has one.
                    val expirationTime = when {
                        // No expiration while an authorization error is stored
                        currentState.authorizationException != null -> null
                        // Then try the last token response
                        currentState.lastTokenResponse?.accessToken != null -> currentState.lastTokenResponse!!.accessTokenExpirationTime
                        // Finally try the authorization response
                        currentState.lastAuthorizationResponse?.accessToken != null -> currentState.lastAuthorizationResponse!!.accessTokenExpirationTime
                        else -> null
                    }

                    // Example: a token expiring in 30 s fails the 60_000 ms margin and is
                    // refreshed, while one expiring in 5 min is returned; with no known expiry,
                    // any non-null access token is returned.
                    val shouldReturnCurrentToken = when {
                        expirationTime == null -> currentState.accessToken != null // No expiration time
                        else -> expirationTime > System.currentTimeMillis() + 60_000L // Current time + 1 minute
                    }

                    if (shouldReturnCurrentToken) {
                        // A null token here falls through to the refresh path.
                        authState.accessToken?.let { token ->
                            return TokenResult(token, null)
                        }
                    }
                }

                // Without a refresh token, nothing can be renewed; the exception is thrown inside
                // runCatching and so becomes an error result.
                if (authState.refreshToken == null) {
                    throw AuthorizationException.fromTemplate(
                        AuthorizationException.AuthorizationRequestErrors.CLIENT_ERROR,
                        IllegalStateException("No refresh token available and token have expired")
                    )
                }

                // Build request parameters
                val params = LinkedHashMap<String, String>()
                params.putAll(buildAppParams())
                if (args != null) {
                    // Caller arguments are added after the app params, so they override
                    // app_bundle_or_pkg or app_version.
                    params.putAll(args)
                }

                // Create and execute token request
                val serviceConfig = pidConfig.getServiceConfiguration()
                val clientId = pidConfig.clientId as String
                Preconditions.checkNotEmpty(clientId, "clientId cannot be null or empty")
                Preconditions.checkNotEmpty("refresh_token", "grantType cannot be null or empty")
                val refreshToken = authState.refreshToken
                if (refreshToken != null) {
                    Preconditions.checkNotEmpty(refreshToken, "refresh token cannot be empty if defined")
                }
                val checkedParams = params
                Preconditions.checkNotNull(refreshToken, "refresh token must be specified for grant_type = refresh_token")
                val tokenRequest = TokenRequest.Builder(serviceConfig, clientId).setGrantType("refresh_token")
                    .setRefreshToken(refreshToken).setAdditionalParameters(Collections.unmodifiableMap(checkedParams)).build()

                // Bridges AppAuth's callback into the coroutine; the object lock covers only
                // issuing the request, while the mutex stays held through the wait, so other
                // callers queue.
                val (tokenResponse, exception) = suspendCoroutine<Pair<TokenResponse?, AuthorizationException?>> { continuation ->
                    synchronized(this@AuthManager) {
                        getConnection.performTokenRequest(tokenRequest) { response, ex ->
                            continuation.resume(Pair(response, ex))
                        }
                    }
                }

                // The outcome is handed to updateAfterTokenResponse before the exception check, so
                // failures are passed on as well as successes.
                withContext(Dispatchers.IO) { updateAfterTokenResponse(tokenResponse, exception) }
                if (exception != null) {
                    throw exception
                }
                // A null access token here throws inside runCatching and becomes an error result.
                TokenResult(authState.accessToken!!, null)
            }
        }.getOrElse { TokenResult("", PidError.fromThrowable(it)) }
    }

    suspend fun sendUserInfo(background: Boolean) {
        // With background false, no token is fetched, so the method only clears local state; with
        // true, a token is obtained, possibly by refresh, before anything is cleared.
        val accessToken = if (!background) "" else obtainAccessToken(false, null).token
        // Captured before refreshUserState runs, so the value sent is the one held before the local
        // reset.
        val refreshToken = authState.refreshToken

        // Overwrites the refresh token, user id and email in the PID prefs, writes them back, then
        // reloads the user state.
        val values = PidHelper.readAllPrefs()
        values.put("REFRESH_TOKEN", "")
        values.put("USERID", 0L)
        values.put("EMAIL", "")
        PidHelper.writePrefs(values, true)
        refreshUserState()

        // Also stops when the token fetch failed, since the error result carries an empty token.
        if (!background || accessToken.isEmpty()) return

        runCatching {
            // The form sends client_id and the refresh token captured above, or an empty string
            // when there was none, plus the app params.
            val params = mutableMapOf(
                "client_id" to (pidConfig.clientId as String),
                "refresh_token" to (refreshToken ?: "")
            )
            params.putAll(buildAppParams())

            // Form-encode every name and value
            val form = FormBody.Builder()
            for ((key, value) in params) {
                form.add(key, value)
            }

            val header = "Bearer $accessToken"
            val request = okhttp3.Request.Builder().url((pidConfig.revokeUri as Uri).toString())
                .header("Authorization", header).post(form.build()).build()
            // execute() blocks the calling thread until the response arrives; the body is read and
            // closed by use, and any failure is logged rather than rethrown.
            val content = AppContextHolder.getHttpClient().newCall(request).execute().use { it.body?.string().orEmpty() }
            ss.debug(content, null)
        }.onFailure { ss.error("", it) }
    }
}
