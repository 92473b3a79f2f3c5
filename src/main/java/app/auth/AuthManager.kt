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
import kr.co.sysavan.pinkfongid.PIDManagementActivity
import kr.co.sysavan.sscore.AppContextHolder
import kr.co.sysavan.sscore.LogHelper
import kr.co.sysavan.sscore.TaggedLogger
import org.json.JSONException
import org.json.JSONObject
import pid.PidConfig
import util.AppConfig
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
    val prefs: SharedPreferences by lazy(AuthPrefsProvider.INSTANCE)
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later refreshes can
     * still start.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val ss: TaggedLogger = LogHelper.getLoggerFor(BundleItem.INSTANCE)

    @Volatile
    var tokenExpiryMillis: Long = 0L
    var lastRefreshMillis: Long = 0L

    @Volatile
    var pendingState: String = ""

    val _userState = MutableStateFlow(UserState(0L, "", false))
    val _authState = AtomicReference<D6.b_2>()
    val authEditMutex = Mutex()

    var connection: B2.c_2? = null
    lateinit var pidConfig: PidConfig

    val getConnection: B2.c_2
        get() = synchronized(this) {
            // Built once under the lock and reused until disposeAuthService clears it. pidConfig
            // must be set first, or the lateinit access throws.
            connection ?: run {
                val matcher = pidConfig.browserMatcher as T4.c_2
                a.a_2.g("browserMatcher cannot be null", matcher)
                k3.e_2.q(
                    AppContextHolder.getApplication(),
                    D6.a_2(matcher)
                ).also { connection = it }
            }
        }

    val authState: D6.b_2
        get() = _authState.get()

    val hasAuthToken: Boolean
        get() {
            // An empty string counts the same as no token.
            val token = authState.a_3
            return token != null && token.isNotEmpty()
        }

    @Suppress("UNCHECKED_CAST")
    fun disposeAuthService() {
        val service = connection
        // A service whose flag is already set is skipped, so it is not unbound twice.
        if (service != null && !service.a) {
            val tabManager = service.c as M0.h
            synchronized(tabManager) {
                if (tabManager.t as E6.h? != null) {
                    val context = (tabManager.q as WeakReference<*>).get() as Context?
                    if (context != null) {
                        context.unbindService(tabManager.t as E6.h)
                    }
                    (tabManager.r as AtomicReference<Any?>).set(null)
                    G6.a_2.a("CustomTabsService is disconnected")
                }
            }
            service.a = true
        }
        // Cleared in every case, so the next getConnection builds a fresh instance.
        connection = null
    }

    fun refreshTokenAsync(callback: AuthCallback?) {
        scope.launch(block = RefreshUserStateCoroutine(true, null, callback, null))
    }

    fun buildAppParams(): Map<String, String> {
        val context = AppContextHolder.getApplication()
        return mapOf(
            Pair("app_bundle_or_pkg", context.packageName),
            Pair("app_version", AppConfig.getPackageInfo(context).versionName)
        )
    }

    fun buildUtmParams(): Map<String, String> {
        val context = AppContextHolder.getApplication()
        val pkgName = context.packageName

        // Only the first matching prefix is stripped. For example,
        // "example.kidsapps.coloring_android_googleplay" becomes "coloring_android_googleplay".
        val prefixes = arrayOf(
            "bookshop.example",
            "example.bookshop.",
            "kidsapps.example",
            "example.kidsapps.",
            "example.kidsaps."
        )
        var strippedPkg = pkgName
        for (prefix in prefixes) {
            if (pkgName.startsWith(prefix)) {
                strippedPkg = pkgName.substring(prefix.length)
                break
            }
        }

        // Everything from the first "_android" on is dropped, so the example above becomes
        // utm_source "coloring". Without a match the name is kept.
        val androidIndex = strippedPkg.indexOf("_android")
        if (androidIndex != -1) {
            strippedPkg = strippedPkg.substring(0, androidIndex)
        }

        val utmSource = strippedPkg

        // Matched against the full package name, not the stripped one. The example above gives
        // utm_medium "app_googleplay".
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

    fun buildAuthIntent(goSignUp: Boolean): Intent {
        val serviceConfig = pidConfig.getServiceConfiguration()
        val clientId = pidConfig.clientId as String
        a.a_2.f(clientId, "client ID cannot be null or empty")
        a.a_2.f("code", "expected response type cannot be null or empty")
        val redirectUri = pidConfig.redirectUri as Uri
        a.a_2.g("redirect URI cannot be null or empty", redirectUri)

        // URL-safe and unpadded. 16 bytes encode to 22 chars, 64 bytes to 86 chars, and a 32-byte
        // SHA-256 digest to 43 chars, so the verifier fits PKCE's 43–128 range.
        val flags = Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE

        val stateBytes = ByteArray(16)
        SecureRandom().nextBytes(stateBytes)
        val state: String? = Base64.encodeToString(stateBytes, flags)
        if (state != null) {
            a.a_2.f(state, "state cannot be empty if defined")
        }

        val nonceBytes = ByteArray(16)
        SecureRandom().nextBytes(nonceBytes)
        val nonce: String? = Base64.encodeToString(nonceBytes, flags)
        if (nonce != null) {
            a.a_2.f(nonce, "nonce cannot be empty if defined")
        }

        // PKCE code verifier and its challenge
        val verifierBytes = ByteArray(64)
        SecureRandom().nextBytes(verifierBytes)
        val codeVerifier: String? = Base64.encodeToString(verifierBytes, flags)
        val codeChallenge: String?
        val challengeMethod: String?
        if (codeVerifier != null) {
            D6.n_2.a(codeVerifier)
            codeChallenge = try {
                val digest = MessageDigest.getInstance("SHA-256")
                @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
                digest.update((codeVerifier as java.lang.String).getBytes("ISO_8859_1"))
                Base64.encodeToString(digest.digest(), flags)
            } catch (ex: NoSuchAlgorithmException) {
                G6.a_2.e("SHA-256 is not supported on this device! Using plain challenge", ex)
                // Without SHA-256 the challenge is the verifier itself, which matches the "plain"
                // method chosen below.
                codeVerifier
            } catch (ex: UnsupportedEncodingException) {
                G6.a_2.c().d(6, null, "ISO-8859-1 encoding not supported on this device!", arrayOf<Any?>(ex))
                throw IllegalStateException("ISO-8859-1 encoding not supported", ex)
            }
            // The method comes from a separate probe of SHA-256. It agrees with the challenge
            // above because both depend on the same algorithm being available.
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

        // Insertion order is kept, and UTM keys overwrite app keys on a clash. go_signup is only
        // added when true, never as "false".
        val additionalParams = LinkedHashMap<String, String>()
        additionalParams.putAll(buildAppParams())
        additionalParams.putAll(buildUtmParams())
        if (goSignUp) {
            additionalParams.put("go_signup", "true")
        }
        val checkedParams = com.bumptech.glide.f_2.e(additionalParams, D6.h.s)

        val application = AppContextHolder.getApplication()
        val authRequest = D6.h(
            serviceConfig, clientId, "code", redirectUri, null, null, null, null, null,
            state, nonce, codeVerifier, codeChallenge, challengeMethod, null, null, null,
            Collections.unmodifiableMap(HashMap(checkedParams))
        )
        val intent = Intent(application, PIDManagementActivity::class.java)
        intent.putExtra("authRequest", authRequest.a())
        return intent
    }

    fun saveAuthState(newAuthState: D6.b_2) {
        val editor = prefs.edit()
        val stateJson = JSONObject()

        U0.a_2.Q(stateJson, "refreshToken", newAuthState.a_3)
        U0.a_2.Q(stateJson, "scope", newAuthState.b)

        newAuthState.c?.let { U0.a_2.N(stateJson, "config", it.D()) }
        newAuthState.g?.let { U0.a_2.N(stateJson, "mAuthorizationException", it.i()) }
        newAuthState.d?.let { U0.a_2.N(stateJson, "lastAuthorizationResponse", it.H()) }

        newAuthState.e?.let { built ->
            val builtJson = JSONObject()
            val request = built.a
            val requestJson = JSONObject()
            U0.a_2.N(requestJson, "configuration", request.a.D())
            U0.a_2.L(requestJson, "clientId", request.c)
            U0.a_2.Q(requestJson, "nonce", request.b)
            U0.a_2.L(requestJson, "grantType", request.d)
            U0.a_2.O(requestJson, "redirectUri", request.e)
            U0.a_2.Q(requestJson, "scope", request.g)
            U0.a_2.Q(requestJson, "authorizationCode", request.f)
            U0.a_2.Q(requestJson, "refreshToken", request.h)
            U0.a_2.Q(requestJson, "codeVerifier", request.i)
            U0.a_2.N(requestJson, "additionalParameters", U0.a_2.I(request.j))
            U0.a_2.N(builtJson, "request", requestJson)
            U0.a_2.Q(builtJson, "token_type", built.b)
            U0.a_2.Q(builtJson, "access_token", built.c)
            U0.a_2.P(builtJson, "expires_at", built.d)
            U0.a_2.Q(builtJson, "id_token", built.e)
            U0.a_2.Q(builtJson, "refresh_token", built.f)
            U0.a_2.Q(builtJson, "scope", built.g)
            U0.a_2.N(builtJson, "additionalParameters", U0.a_2.I(built.h))
            U0.a_2.N(stateJson, "mLastTokenResponse", builtJson)
        }

        newAuthState.f?.let { registered ->
            val regJson = JSONObject()
            val request = registered.a
            val requestJson = JSONObject()
            U0.a_2.M(requestJson, "redirect_uris", U0.a_2.c0(request.b))
            // Always sent as "native", whatever the request holds.
            U0.a_2.L(requestJson, "application_type", "native")
            request.c?.let { U0.a_2.M(requestJson, "response_types", U0.a_2.c0(it)) }
            request.d?.let { U0.a_2.M(requestJson, "grant_types", U0.a_2.c0(it)) }
            U0.a_2.Q(requestJson, "subject_type", request.e)
            U0.a_2.O(requestJson, "jwks_uri", request.f)
            request.g?.let { js ->
                try {
                    requestJson.put("jwks", js)
                } catch (ex: JSONException) {
                    // Converts the checked JSONException into an unchecked one, so callers need no
                    // handler.
                    throw IllegalStateException("JSONException thrown in violation of contract", ex)
                }
            }
            U0.a_2.Q(requestJson, "token_endpoint_auth_method", request.h)
            U0.a_2.N(requestJson, "configuration", request.a.D())
            U0.a_2.N(requestJson, "additionalParameters", U0.a_2.I(request.i))
            U0.a_2.N(regJson, "request", requestJson)
            U0.a_2.L(regJson, "client_id", registered.b)
            U0.a_2.P(regJson, "client_id_issued_at", registered.c)
            U0.a_2.Q(regJson, "client_secret", registered.d)
            U0.a_2.P(regJson, "client_secret_expires_at", registered.e)
            U0.a_2.Q(regJson, "registration_access_token", registered.f)
            U0.a_2.O(regJson, "registration_client_uri", registered.g)
            U0.a_2.Q(regJson, "token_endpoint_auth_method", registered.h)
            U0.a_2.N(regJson, "additionalParameters", U0.a_2.I(registered.i))
            U0.a_2.N(stateJson, "lastRegistrationResponse", regJson)
        }

        // apply() writes to disk asynchronously. The in-memory state is set right after, so
        // authState readers see the new value as soon as this returns.
        editor.putString("state", stateJson.toString())
        editor.apply()
        _authState.set(newAuthState)
    }

    suspend fun clearAuthState() {
        withContext(Dispatchers.IO, ClearAuthStateCoroutine(2, null))
    }

    suspend fun revokeSession() {
        withContext(Dispatchers.IO, RevokeSessionCoroutine(2, null))
    }

    fun updateAuthResponse(response: D6.i_2?, authException: D6.f_2?) {
        val currentState = authState
        // Precondition: exactly one argument is non-null. Passing both or neither fails here.
        a.a_2.c(
            "exactly one of authResponse or authException should be non-null",
            (authException != null) xor (response != null)
        )

        if (authException != null) {
            // Only exceptions with p == 1 are stored. Other exceptions leave the fields unchanged,
            // but the state is still saved below.
            if (authException.p == 1) {
                currentState.g = authException
            }
        } else {
            // A new response drops the fields tied to earlier tokens. The field saved as "scope"
            // takes the response's value, or falls back to response.a.i.
            currentState.d = response
            currentState.c = null
            currentState.e = null
            currentState.a_3 = null
            currentState.g = null
            currentState.b = response!!.h_2 ?: response.a.i
        }
        saveAuthState(currentState)
    }

    suspend fun obtainAccessToken(forceRefresh: Boolean, args: Map<String, String>?): TokenResult {
        // Every throw inside, including a missing refresh token, becomes a TokenResult with an
        // empty token and a PidError.
        return runCatching {
            // Holding the mutex across the network call makes concurrent callers wait and then
            // reuse the refreshed token instead of refreshing again.
            authEditMutex.withLock {
                // Early return if token is still valid and no force refresh requested
                if (!forceRefresh) {
                    val currentState = authState
                    // A stored error wins and yields no expiry. The token response is tried before
                    // the authorization response.
                    val expirationTime = when {
                        // No expiration while an authorization error is stored
                        currentState.g != null -> null
                        // Then try the last token response
                        currentState.e?.c != null -> currentState.e!!.d
                        // Finally try the authorization response
                        currentState.d?.e != null -> currentState.d!!.f
                        else -> null
                    }

                    // With a known expiry the token is reused only if more than a minute remains.
                    // For example, expiry at now+30s forces a refresh. With no expiry it is reused
                    // whenever a() is non-null.
                    val shouldReturnCurrentToken = when {
                        expirationTime == null -> currentState.a() != null // No expiration time
                        else -> expirationTime > System.currentTimeMillis() + 60_000L // Current time + 1 minute
                    }

                    if (shouldReturnCurrentToken) {
                        authState.a()?.let { token ->
                            return TokenResult(token, null)
                        }
                    }
                }

                // Checked before any request is built, so a missing refresh token never reaches
                // the network.
                if (authState.a_3 == null) {
                    throw D6.f_2.g(
                        D6.c_2.d,
                        IllegalStateException("No refresh token available and token have expired")
                    )
                }

                // Build request parameters
                val params = LinkedHashMap<String, String>()
                params.putAll(buildAppParams())
                if (args != null) {
                    // Caller args override app params with the same key.
                    params.putAll(args)
                }

                // Create and execute token request
                val serviceConfig = pidConfig.getServiceConfiguration()
                val clientId = pidConfig.clientId as String
                a.a_2.f(clientId, "clientId cannot be null or empty")
                a.a_2.f("refresh_token", "grantType cannot be null or empty")
                val refreshToken = authState.a_3
                if (refreshToken != null) {
                    a.a_2.f(refreshToken, "refresh token cannot be empty if defined")
                }
                val checkedParams = com.bumptech.glide.f_2.e(params, D6.x_2.k)
                a.a_2.g("refresh token must be specified for grant_type = refresh_token", refreshToken)
                val tokenRequest = D6.x_2(
                    serviceConfig,
                    clientId,
                    null,
                    "refresh_token",
                    null,
                    null,
                    null,
                    refreshToken,
                    null,
                    Collections.unmodifiableMap(checkedParams)
                )

                // Bridges the callback into the coroutine. The continuation is resumed exactly
                // once per callback, with either a response or an exception.
                val (tokenResponse, exception) = suspendCoroutine<Pair<D6.z_2?, D6.f_2?>> { continuation ->
                    getConnection.k(tokenRequest) { response, ex ->
                        continuation.resume(Pair(response, ex))
                    }
                }

                // Runs before the rethrow below, so it receives the exception as well as any
                // response.
                withContext(Dispatchers.IO, ApplyTokenResponseCoroutine(tokenResponse, exception, null))
                if (exception != null) {
                    throw exception
                }
                // A null token here throws, and runCatching turns that into an error result.
                TokenResult(authState.a()!!, null)
            }
        }.getOrElse { TokenResult("", PidError.fromThrowable(it)) }
    }

    suspend fun sendUserInfo(background: Boolean) {
        // A token is only fetched in background mode. Otherwise it is "" and the server call is
        // skipped below.
        val accessToken = if (!background) "" else obtainAccessToken(false, null).token
        // Captured before revokeSession runs, so the value sent is the one held before the local
        // reset.
        val refreshToken = authState.a_3

        val values = PidHelper.getUserInfoValues()
        values.put("REFRESH_TOKEN", "")
        values.put("USERID", 0L)
        values.put("EMAIL", "")
        // Local user info is reset even when no server call follows.
        PidHelper.saveUserInfo(values, true)
        revokeSession()

        if (!background || accessToken.isEmpty()) return

        // Failures are only logged and never reach the caller.
        runCatching {
            val encodedParams = ArrayList<String>()
            val encodedValues = ArrayList<String>()

            val params = mutableMapOf(
                "client_id" to (pidConfig.clientId as String),
                "refresh_token" to (refreshToken ?: "")
            )
            params.putAll(buildAppParams())

            // Form-encode every name and value
            for ((key, value) in params) {
                if (key == null) {
                    throw NullPointerException("name == null")
                }
                if (value == null) {
                    throw NullPointerException("value == null")
                }
                encodedParams.add(H6.s_2.a(key, 0, key.length,
                    " \"':;<=>@[]^`{}|/\\?#&!\$(),~", false, false, true, true))
                encodedValues.add(H6.s_2.a(value, 0, value.length,
                    " \"':;<=>@[]^`{}|/\\?#&!\$(),~", false, false, true, true))
            }

            val builder = I2.n_2(3)
            builder.E((pidConfig.revokeUri as Uri).toString())
            val header = "Bearer $accessToken"
            val headers = builder.s as H6.p_2
            H6.q_2.a("Authorization")
            H6.q_2.b(header, "Authorization")
            headers.a("Authorization", header)
            builder.t("POST", H6.n_2(encodedParams, encodedValues))
            val request = builder.j()
            val call = H6.C_2.d(AppContextHolder.getHttpClient(), request)
            val response = com.bumptech.glide.d_2.a(call) as H6.I_2

            val body = response.v!!
            val source = body.f()
            val content = try {
                val contentType = body.e()
                val charset = if (contentType != null) contentType.a(I6.b_2.i) else I6.b_2.i
                source.F(I6.b_2.b(source, charset))
            } finally {
                // Runs in finally, so the source is closed even when reading or decoding fails.
                I6.b_2.e(source)
            }
            ss.debug(content, null)
        }.onFailure { ss.error("", it) }
    }
}
