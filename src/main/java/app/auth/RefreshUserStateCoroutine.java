/*
 * Brings AuthManager in line with the stored values. It reloads userId and email, and rebuilds the
 * AuthState when the stored refresh token differs from the current one. It then publishes a
 * UserState built from userId, email and hasAuthToken. create always passes arity 2, so each run
 * starts from a fresh instance.
 */
package app.auth;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.openid.appauth.Preconditions;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kr.co.sysavan.sscore.TaggedLogger;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine for refreshing user authentication state from the stored values.
 */
public final class RefreshUserStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public Object invoke(Object coroutine, Object continuation) {
        return ((RefreshUserStateCoroutine) create((CoroutineScope) coroutine, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Object _obj, Continuation continuation) {
        return new RefreshUserStateCoroutine(2, continuation);
    }

    @Override
    public Object invokeSuspend(Object result_obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result_obj);

        // If the stored refresh token differs from the current auth state's, rebuild the auth state from it.
        final String state_refresh = AuthManager.getAuthState().getRefreshToken();
        // A null refresh token counts as empty, so a state with no token matches an empty stored
        // value and nothing is rebuilt.
        final String state_token = state_refresh == null ? "" : state_refresh;
        final String local_token = (String) PidHelper.getValueOr("REFRESH_TOKEN", "");

        // userId takes the stored USERID (0 if absent) and email the EMAIL; both
        // feed the UserState emitted below.
        AuthManager.userId = ((Number) PidHelper.getValueOr("USERID", new Long(0))).longValue();
        AuthManager.email = (String) PidHelper.getValueOr("EMAIL", "");

        if (!local_token.equals(state_token)) {
            TaggedLogger.info(AuthManager.sdkSettings, "sync - new refresh token found");

            net.openid.appauth.AuthorizationServiceConfiguration config_obj = AuthManager.getConfig().b();
            final net.openid.appauth.AuthState s = new net.openid.appauth.AuthState(config_obj);
            // If the stored token is empty but the state has one, the new AuthState stays without
            // a token and is saved anyway. Example: stored "" against state "r1" saves an
            // AuthState built only from the service configuration.
            if (local_token.length() > 0) {
                config_obj = AuthManager.getConfig().b();
                final String clientId = (String) AuthManager.getConfig().p;

                final net.openid.appauth.AuthorizationServiceConfiguration serviceConfig = config_obj;
                final String refreshToken = local_token;

                final String GRANT_TYPE_REFRESH_TOKEN = "refresh_token";

                // An empty config.p throws here, before any request is built.
                Preconditions.checkNotEmpty(clientId, "clientId cannot be null or empty");
                Map<String, String> extras = new LinkedHashMap<>();

                Preconditions.checkNotEmpty(GRANT_TYPE_REFRESH_TOKEN, "grantType cannot be null or empty");
                Preconditions.checkNotEmpty(refreshToken, "refresh token cannot be empty if defined");
                // The refresh-token request exists only so the response below can be built from
                // it; it is not sent.
                final net.openid.appauth.TokenRequest r = new net.openid.appauth.TokenRequest.Builder(serviceConfig, clientId)
                        .setGrantType(GRANT_TYPE_REFRESH_TOKEN).setRefreshToken(refreshToken)
                        .setAdditionalParameters(Collections.unmodifiableMap(extras)).build();

                Map<String, String> em = Map.of();
                final String refreshTokenValue = refreshToken;

                Preconditions.checkNotEmpty(refreshTokenValue, "refresh token must not be empty if defined");

                final String ta = "Bearer";

                Preconditions.checkNotEmpty(ta, "token type must not be empty if defined");
                // The response carries only the token type Bearer and the stored refresh token,
                // with no access token. For stored "r2" against state "r1", the new state ends up
                // holding "r2".
                final net.openid.appauth.TokenResponse response = new net.openid.appauth.TokenResponse.Builder(r)
                        .setTokenType(ta).setRefreshToken(refreshTokenValue).setAdditionalParameters(em).build();
            // A null exception makes AuthState take this response as its last token response and
            // copy its refresh token.
            s.update(response, null);
            }
            // Reached for both a non-empty and an empty stored token, so a mismatch is always
            // saved.
            AuthManager.saveAuthState(s);
        }

        // Read after any save above, so the published flag comes after the rebuild.
        final boolean authorized = AuthManager.hasAuthToken();
        AuthManager.INSTANCE.get_userState().setValue(new UserState(
                AuthManager.userId,
                AuthManager.email,
                authorized
        ));

        return Unit.INSTANCE;
    }

    public RefreshUserStateCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
