/*
 * Result of a token request, holding the token string and an optional error.
 */
package app.auth;

import androidx.annotation.Nullable;

/**
 * Implementation of AuthResult holding token state.
 */
public final class TokenResult extends AuthResult {
    public final String token;

    public TokenResult(final String tk, @Nullable final BasePidException err) {
        // Success is true exactly when the token is non-empty. The token must not be null, since
        // its length is read here.
        super(tk.length() > 0, err);
        token = tk;
    }
}
