/*
 * Wraps AppAuth's exception taken from a result Intent. fromIntent returns null rather than an
 * AuthError when the intent holds no error, so a null result means no error was reported.
 */
package auth;

import android.content.Intent;

import net.openid.appauth.AuthorizationException;

/** The sign-in error an activity result carries (AppAuth's AuthorizationException extra). */
public final class AuthError {
    public final AuthorizationException exception;

    public AuthError(AuthorizationException exception) {
        this.exception = exception;
    }

    public static AuthError fromIntent(Intent intent) {
        AuthorizationException exception = AuthorizationException.fromIntent(intent);
        return exception == null ? null : new AuthError(exception);
    }
}
