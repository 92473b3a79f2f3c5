/*
 * Value holder for the signed-in user: an authorized flag, a user id and an email, with equality,
 * hashing and text based on all three.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;

/**
 * Data class representing current user state.
 */
public final class UserState {
    public final boolean authorized;
    public final long userId;
    public final String email;

    public UserState(final long uid, final String e, final boolean auth) {
        authorized = auth;
        userId = uid;
        email = e;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UserState)) {
            return false;
        } else {
            final UserState state = (UserState)other;
            if (this.authorized != state.authorized) {
                return false;
            } else if (this.userId != state.userId) {
                return false;
            } else {
                // Emails are compared in a null-safe way, after the cheaper flag and id checks.
                return Intrinsics.areEqual(this.email, state.email);
            }
        }
    }

    @Override
    public int hashCode() {
        int result = this.authorized ? 1 : 0;
        // The long id is folded into an int by XORing its high and low halves. Example: authorized
        // true, userId 5 and email "" give (1*31+5)*31+0 = 1116. email must not be null here,
        // because its hashCode is called.
        result = result * 31 + ((int)this.userId ^ (int)(this.userId >>> 32));
        result = result * 31 + this.email.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "UserState(isAuthorized=" + this.authorized + ", userID=" + this.userId + ", userEmail=" + this.email + ")";
    }
}
