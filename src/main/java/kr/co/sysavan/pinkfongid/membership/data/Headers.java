/*
 * Builds the HTTP header map for a request. The static defaults map is shared by every instance;
 * each new Headers copies it into its own map when created and then adds an Authorization entry if
 * a token was given. Defaults must therefore be filled before any Headers is built, and later
 * edits to defaults do not reach instances that already exist.
 */
package kr.co.sysavan.pinkfongid.membership.data;

import A.InteractiveProductItem;

import checks.ParamChecks;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Headers {
    public static final String APP_VER = "pfm-app_ver";
    public static final String AUTHORIZATION = "Authorization";
    public static final String COUNTRY = "pfm-country";
    public static final String LANG = "pfm-lang";
    public static final String OS = "pfm-os";
    public static final String OS_VER = "pfm-os_ver";
    public static final String PKG_NAME = "pfm-app_pkg_name";
    public static final String TIMEZONE = "pfm-timezone";

    private final String accessToken;

    public static final Companion Companion = new Companion();
    /** The headers every request carries (app, language, country, time zone, OS); set at the membership start. */
    public static final Map<String, String> defaults = new LinkedHashMap();
    /**
     * Refers to the same map object as defaults, not a copy, so writes through either name are
     * seen by both.
     */
    private static final Map<String, String> defaultHeaders = defaults;
    /**
     * This initializer runs before the constructor body, so the Authorization value put there
     * replaces any Authorization entry copied from the defaults.
     */
    private final Map<String, String> headerMap = new HashMap(Headers.defaultHeaders);

    public static final class Companion {
    }

    public Headers(String accessToken) {
        this.accessToken = accessToken;
        if (accessToken != null) {
            // The key is the same string as the AUTHORIZATION constant; a null token leaves only
            // the copied defaults.
            this.headerMap.put("Authorization", "Bearer ".concat(accessToken));
        }
    }

    public static final Map<String, String> getDefaultHeaders() {
        return Headers.defaultHeaders;
    }

    /**
     * Returns the live map, so a caller's changes alter this instance's headers; toHashMap gives
     * an independent copy instead.
     */
    public final Map<String, String> getHeaderMap() {
        return this.headerMap;
    }

    public final HashMap<String, String> toHashMap() {
        return new HashMap<>(this.headerMap);
    }

    public final String toString() {
        return InteractiveProductItem.concat3("Headers(accessToken=", this.accessToken, ")");
    }

    public final boolean equals(Object obj) {
        // Only the access token is compared, so two instances built from different default maps
        // still count as equal.
        return this == obj || ((obj instanceof Headers) && ParamChecks.areEqual(this.accessToken, ((Headers) obj).accessToken));
    }

    public final int hashCode() {
        String accessToken = this.accessToken;
        return accessToken == null ? 0 : accessToken.hashCode();
    }
}
