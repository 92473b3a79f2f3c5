/*
 * Base for result objects: it holds a success flag and an optional BasePidException, and turns
 * that exception into text a user can see.
 */
package app.auth;

import androidx.annotation.Nullable;

/**
 * Base result with success flag and error details.
 */
public abstract class AuthResult {
    public final boolean success;
    public final BasePidException error;

    public AuthResult(final boolean success, final BasePidException error) {
        this.success = success;
        this.error = error;
    }

    @Nullable
    public final String getErrorMessage() {
        String message = null;
        if (this.error != null) {
            // An empty display message means nothing should be shown, and the check at the end
            // turns it into null.
            if (this.error.getDisplayMessage().length() == 0) {
                message = "";
            } else {
                final Throwable t = this.error.getCause();
                final net.openid.appauth.AuthorizationException e = t instanceof net.openid.appauth.AuthorizationException ? (net.openid.appauth.AuthorizationException) t : null;
                if (e != null) {
                    // If the cause is an AppAuth AuthorizationException, its code is added. For
                    // example, "Network error" with code 3 gives "Network error" plus a newline
                    // and "ErrorCode: 3".
                    message = this.error.getDisplayMessage() + "\nErrorCode: " + e.code;
                } else {
                    message = this.error.getDisplayMessage();
                }
            }
            // A null error and an empty display message both yield null, so callers test only for
            // null.
            if (message != null && message.length() == 0) {
                message = null;
            }
        }
        return message;
    }
}
