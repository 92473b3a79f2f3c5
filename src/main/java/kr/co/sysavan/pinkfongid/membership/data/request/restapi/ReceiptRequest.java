/*
 * Immutable POST request value whose body is an IAPReceipts payload, sent with the auth header and
 * a login flag. It also stamps the default market name and application id at construction, and
 * equality, hashing and toString cover all five fields. The market and id are copied once, so a
 * request keeps the values from when it was made.
 */
package kr.co.sysavan.pinkfongid.membership.data.request.restapi;

import com.google.android.gms.internal.ads.f_2;

import kr.co.sysavan.pinkfongid.membership.data.Headers;
import kr.co.sysavan.pinkfongid.membership.data.IAPReceipts;
import kr.co.sysavan.pinkfongid.membership.data.Market;

import r4.ViewType;

import config.AppConfig;

import checks.ParamChecks;

public final class ReceiptRequest extends PostRequest<IAPReceipts> {
    private final String applicationId;
    private final IAPReceipts body;
    private final Headers header;
    private final boolean isLoggedIn;
    private final String marketName;

    public ReceiptRequest(Headers header, IAPReceipts body, boolean isLoggedIn) {
        // Read once here, so a later change to the default market does not affect this request or
        // its equality with others.
        String marketName = Market.getDefault().getName();
        String applicationId = AppConfig.applicationId;
        this.header = header;
        this.body = body;
        this.isLoggedIn = isLoggedIn;
        this.marketName = marketName;
        this.applicationId = applicationId;
    }

    public final String getApplicationId() {
        return this.applicationId;
    }

    public final IAPReceipts getBody() {
        return this.body;
    }

    public final Headers getHeader() {
        return this.header;
    }

    public final String getMarketName() {
        return this.marketName;
    }

    public final boolean isLoggedIn() {
        return this.isLoggedIn;
    }

    @Override
    public int hashCode() {
        // The header and body are both dereferenced directly, so either being null makes hashCode
        // throw NullPointerException.
        int hashCode = (this.header.hashCode() + 0) * 31;
        int hashCode2 = this.body.hashCode();
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false. With header hash
        // 0 and body hash 0, a logged-in request reaches (0 * 31 + 1231) * 31 = 38161 before the
        // market and application id are mixed in.
        int loggedInHash = this.isLoggedIn ? 1231 : 1237;
        return this.applicationId.hashCode() + f_2.h((((hashCode + hashCode2) * 31) + loggedInHash) * 31, 31, this.marketName);
    }

    @Override
    public String toString() {
        Headers headers = this.header;
        IAPReceipts body = this.body;
        boolean isLoggedIn = this.isLoggedIn;
        String marketName = this.marketName;
        String applicationId = this.applicationId;
        StringBuilder sb = new StringBuilder();
        sb.append("ReceiptRequest(header=");
        sb.append(headers);
        sb.append(", body=");
        sb.append(body);
        sb.append(", isLoggedIn=");
        sb.append(isLoggedIn);
        sb.append(", marketName=");
        sb.append(marketName);
        sb.append(", applicationId=");
        return ViewType.appendAndBuild(sb, applicationId, ")");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReceiptRequest)) {
            return false;
        }
        ReceiptRequest receiptRequest = (ReceiptRequest) obj;
        if (!ParamChecks.areEqual(this.header, receiptRequest.header)) {
            return false;
        }
        if (!ParamChecks.areEqual(this.body, receiptRequest.body)) {
            return false;
        }
        // The primitive flag is compared directly, and it sits between the body and market checks
        // in the same order the hash uses.
        if (this.isLoggedIn != receiptRequest.isLoggedIn) {
            return false;
        }
        if (!ParamChecks.areEqual(this.marketName, receiptRequest.marketName)) {
            return false;
        }
        return ParamChecks.areEqual(this.applicationId, receiptRequest.applicationId);
    }
}
