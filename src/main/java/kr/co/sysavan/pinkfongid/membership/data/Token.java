/*
 * Holds an access token and an rg token and exposes the access token only in HTTP Bearer form;
 * equality and hashing cover both raw values.
 */
package kr.co.sysavan.pinkfongid.membership.data;

import kotlin.jvm.internal.Intrinsics;

public final class Token {
    private final String _accessToken;
    private final String rgToken;

    public Token(String _accessToken, String rgToken) {
        this._accessToken = _accessToken;
        this.rgToken = rgToken;
    }

    public final String getBearerToken() {
        // A null access token yields null rather than a header value, while "abc" yields "Bearer
        // abc".
        return _accessToken != null ? "Bearer " + _accessToken : null;
    }

    public final String getRgToken() {
        return rgToken;
    }

    @Override
    public String toString() {
        return "Token(_accessToken=" + _accessToken + ", rgToken=" + rgToken + ")";
    }

    @Override
    public int hashCode() {
        // 0x1f is 31, and a null token contributes 0 to the hash.
        int result = _accessToken == null ? 0 : _accessToken.hashCode();
        result = result * 0x1f + (rgToken == null ? 0 : rgToken.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Token)) {
            return false;
        }
        Token token = (Token) other;
        // Compares the raw access token, not the Bearer string.
        if (!Intrinsics.areEqual(this._accessToken, token._accessToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rgToken, token.rgToken)) {
            return false;
        }
        return true;
    }
}
