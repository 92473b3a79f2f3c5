/*
 * Immutable GET request value that carries the auth header, an optional rgToken, and the market
 * name and application id read when the object is built. Three constructors all end in the
 * flag-taking one, which alone resolves the token. The queryMap field is null in every
 * constructor, so it never changes equality or the hash. equals, hashCode and toString all cover
 * the same five fields.
 */
package kr.co.sysavan.pinkfongid.membership.data.request.restapi;

import com.google.android.gms.internal.ads.f_2;

import java.util.Map;

import kr.co.sysavan.pinkfongid.membership.data.Headers;
import kr.co.sysavan.pinkfongid.membership.data.Market;

import r4.ViewType;

import config.AppConfig;

import checks.ParamChecks;

public final class OwnedItemRequest extends GetRequest {
    private final String applicationId;
    private final Headers header;
    private final String marketName;
    private final Map<String, String> queryMap;
    private final String rgToken;

    // Bit 4 of i means rgToken was left out and is null.
    public OwnedItemRequest(Headers header, String rgToken, int i) {
        // Only the bit 4 mask is tested, so other bits are ignored: i = 5 still drops the token,
        // while i = 3 keeps whatever was passed.
        rgToken = (i & 4) != 0 ? null : rgToken;
        // Market and application id are read once here, so a later change to the default market
        // does not reach requests already built, and two requests built under different defaults
        // are not equal.
        String marketName = Market.getDefault().getName();
        String applicationId = AppConfig.applicationId;
        this.header = header;
        this.queryMap = null;
        this.rgToken = rgToken;
        this.marketName = marketName;
        this.applicationId = applicationId;
    }

    public OwnedItemRequest(Headers header) {
        // Passes flag 4, so the token is null whatever the second argument holds.
        this(header, null, 4);
    }

    public OwnedItemRequest(Headers header, String rgToken) {
        // Flag 0 keeps the given token, which may itself be null.
        this(header, rgToken, 0);
    }

    public final String getApplicationId() {
        return this.applicationId;
    }

    public final Headers getHeader() {
        return this.header;
    }

    public final String getMarketName() {
        return this.marketName;
    }

    public final String getRgToken() {
        return this.rgToken;
    }

    @Override
    public int hashCode() {
        // The header is dereferenced directly, so a null header throws NullPointerException here,
        // while a null queryMap or rgToken adds 0.
        int hashCode = (this.header.hashCode() + 0) * 31;
        Map<String, String> map = this.queryMap;
        int hashCode2 = (hashCode + (map == null ? 0 : map.hashCode())) * 31;
        String str = this.rgToken;
        // applicationId is also dereferenced directly and must be non-null for hashing.
        return this.applicationId.hashCode() + f_2.h((hashCode2 + (str != null ? str.hashCode() : 0)) * 31, 31, this.marketName);
    }

    @Override
    public String toString() {
        Headers headers = this.header;
        Map<String, String> map = this.queryMap;
        String rgToken = this.rgToken;
        String marketName = this.marketName;
        String applicationId = this.applicationId;
        StringBuilder sb = new StringBuilder();
        sb.append("OwnedItemRequest(header=");
        sb.append(headers);
        sb.append(", queryMap=");
        sb.append(map);
        sb.append(", rgToken=");
        f_2.w(sb, rgToken, ", marketName=", marketName, ", applicationId=");
        return ViewType.appendAndBuild(sb, applicationId, ")");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OwnedItemRequest)) {
            return false;
        }
        OwnedItemRequest ownedItemRequest = (OwnedItemRequest) obj;
        // All five fields must match, the captured marketName and applicationId included.
        if (!ParamChecks.areEqual(this.header, ownedItemRequest.header)) {
            return false;
        }
        if (!ParamChecks.areEqual(this.queryMap, ownedItemRequest.queryMap)) {
            return false;
        }
        if (!ParamChecks.areEqual(this.rgToken, ownedItemRequest.rgToken)) {
            return false;
        }
        if (!ParamChecks.areEqual(this.marketName, ownedItemRequest.marketName)) {
            return false;
        }
        return ParamChecks.areEqual(this.applicationId, ownedItemRequest.applicationId);
    }
}
