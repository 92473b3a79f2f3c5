/*
 * Collects the parameters for a product query. The caller supplies a token and a pre-live flag,
 * and the constructor reads the application id, the current market code and the default locale's
 * language from shared state. Those three values are fixed once the object exists, so later
 * changes to the locale or market do not reach an existing request. getEnvironment turns the flag
 * into an environment name, and equals, hashCode and toString cover all five fields.
 */
package kr.co.sysavan.pinkfongid.membership.data.request;

import com.google.android.gms.internal.ads.f_2;

import java.util.Locale;

import kr.co.sysavan.pinkfongid.membership.data.Market;
import kr.co.sysavan.pinkfongid.membership.data.Token;

import r4.ViewType;

import config.AppConfig;

import checks.ParamChecks;

public final class ProductRequest implements Request {
    private final String applicationId;
    private final boolean isPreLive;
    private final String lang;
    private final String market;
    private final Token token;

    /**
     * The token may be null; hashCode treats a null token as 0.
     */
    public ProductRequest(Token token, boolean isPreLive) {
        String appId = AppConfig.applicationId;
        // Without an application id, no instance is built. If the helper call returns, throw null
        // raises a NullPointerException, so appId is non-null past this block.
        if (appId == null) {
            ParamChecks.throwUninitializedPropertyAccessException("applicationId");
            throw null;
        }
        Market.Companion companion = Market.Companion;
        companion.getClass();
        // The code comes from whatever market is current at this moment, not from an argument.
        String marketCode = Market.getCurrent().getCode();
        // Locale.getLanguage gives the default locale's language code, such as "en", or an empty
        // string when none is set; it is checked as non-null before being stored.
        String language = Locale.getDefault().getLanguage();
        ParamChecks.checkNotNullExpressionValue("getLanguage(...)", language);
        ParamChecks.checkNotNullParameter("market", marketCode);
        this.token = token;
        this.isPreLive = isPreLive;
        this.applicationId = appId;
        this.market = marketCode;
        this.lang = language;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProductRequest)) {
            return false;
        }
        ProductRequest productRequest = (ProductRequest) obj;
        if (!ParamChecks.areEqual(this.token, productRequest.token)) {
            return false;
        }
        // The pre-live flag takes part in equality, so the same token and app in test and live
        // give unequal requests.
        if (this.isPreLive != productRequest.isPreLive) {
            return false;
        }
        if (!ParamChecks.areEqual(this.applicationId, productRequest.applicationId)) {
            return false;
        }
        if (!ParamChecks.areEqual(this.market, productRequest.market)) {
            return false;
        }
        if (!ParamChecks.areEqual(this.lang, productRequest.lang)) {
            return false;
        }
        return true;
    }

    public final String getApplicationId() {
        return this.applicationId;
    }

    public final String getEnvironment() {
        // true maps to "test" and false to "live"; these are the only two values returned.
        if (this.isPreLive) {
            return "test";
        }
        return "live";
    }

    public final String getLang() {
        return this.lang;
    }

    public final String getMarket() {
        return this.market;
    }

    public final Token getToken() {
        return this.token;
    }

    @Override
    public final int hashCode() {
        // The flag adds 1231 for true and 1237 for false, the same constants Boolean.hashCode
        // uses. A null token adds 0 before the remaining strings are mixed in, with lang added
        // last.
        return this.lang.hashCode() + f_2.h(f_2.h((((this.token == null ? 0 : this.token.hashCode()) * 31) + (this.isPreLive ? 1231 : 1237)) * 31, 31, this.applicationId), 31, this.market);
    }

    public final boolean isPreLive() {
        return this.isPreLive;
    }

    @Override
    public final String toString() {
        Token token = this.token;
        boolean isPreLive = this.isPreLive;
        String applicationId = this.applicationId;
        String market = this.market;
        String lang = this.lang;
        // Fields are printed in the order token, isPreLive, applicationId, market, lang; the last
        // three are appended through the shared helpers below.
        StringBuilder builder = new StringBuilder("ProductRequest(token=");
        builder.append(token);
        builder.append(", isPreLive=");
        builder.append(isPreLive);
        builder.append(", applicationId=");
        f_2.w(builder, applicationId, ", market=", market, ", lang=");
        return ViewType.appendAndBuild(builder, lang, ")");
    }
}
