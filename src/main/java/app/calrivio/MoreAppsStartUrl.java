/*
 * Builds the more-apps start URL. It picks a base address, lets app meta-data override it, then
 * appends utm_source taken from the package name and utm_medium taken from the current market. The
 * package name is trimmed of a fixed prefix and suffix before use, and the result is the whole URL
 * as a string.
 */
package app.calrivio;

import android.net.Uri;
import kotlin.Lazy;
import checks.ParamChecks;
import text.StringUtils;
import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.sscore.MarketLauncher;

/**
 * The more-apps page's start URL with the referrer (utm_source app_<name>, utm_medium app_<market>), split out of
 * MoreAppsOverlayJob (mode 2) so the more-apps screen opens the same page. Meta-data moreapps.url, when set,
 * replaces the page's address (runs point it at a local page).
 */
public final class MoreAppsStartUrl {
    private MoreAppsStartUrl() {
    }

    /**
     * Returns a new string on each call and caches nothing, so a changed meta-data value or market
     * is picked up by the next call.
     */
    public static String build() {
        String baseUrl = com.bumptech.glide.d_2.m() ? "https://moreapps-test.example/" : "https://moreapps.example/";
        // The computed address is only the default passed to getString, so it stays only when
        // moreapps.url is absent from the meta-data.
        baseUrl = AppContextHolder.getAppMetaData().getString("moreapps.url", baseUrl);
        String pkgName = AppContextHolder.getApplication().getPackageName();
        ParamChecks.checkNotNullExpressionValue("pkgName", pkgName);
        // Strips the "kr.co.sysavan." prefix and then the 21-character suffix. Example:
        // "kr.co.sysavan.foo_android_googlemarket" becomes "foo", which gives
        // "app_foo".
        if (StringUtils.startsWith(pkgName, "kr.co.sysavan.")) {
            pkgName = pkgName.substring("kr.co.sysavan.".length());
            ParamChecks.checkNotNullExpressionValue("this as java.lang.String).substring(startIndex)", pkgName);
        }
        // The suffix check runs whether or not the prefix matched: "x_android_googlemarket"
        // becomes "x", while a name with neither part, such as "com.other.app", is kept whole as
        // "app_com.other.app".
        if (pkgName.endsWith("_android_googlemarket")) {
            pkgName = pkgName.substring(0, pkgName.length() - 21);
            ParamChecks.checkNotNullExpressionValue("this as java.lang.String…ing(startIndex, endIndex)", pkgName);
        }
        String utmSource = "app_".concat(pkgName);
        ParamChecks.checkNotNullParameter("<set-?>", utmSource);
        Lazy marketLogger = MarketLauncher.MARKET_LOGGER;
        // The medium is the current market's key after "app_", so a key "k" gives "app_k".
        String utmMedium = "app_".concat(MarketLauncher.currentMarket().marketKey);
        ParamChecks.checkNotNullParameter("<set-?>", utmMedium);
        Uri srcUri = Uri.parse(baseUrl);
        ParamChecks.checkNotNullExpressionValue("parse(this)", srcUri);
        // buildUpon keeps any query already in the base URL, so both utm parameters are appended
        // after it, and appendQueryParameter encodes their values.
        Uri.Builder builder = srcUri.buildUpon();
        if (StringUtils.isBlank(utmSource)) {
            String pkgName2 = AppContextHolder.getApplication().getPackageName();
            ParamChecks.checkNotNullExpressionValue("pkgName", pkgName2);
            if (StringUtils.startsWith(pkgName2, "kr.co.sysavan.")) {
                pkgName2 = pkgName2.substring("kr.co.sysavan.".length());
                ParamChecks.checkNotNullExpressionValue("this as java.lang.String).substring(startIndex)", pkgName2);
            }
            if (pkgName2.endsWith("_android_googlemarket")) {
                pkgName2 = pkgName2.substring(0, pkgName2.length() - 21);
                ParamChecks.checkNotNullExpressionValue("this as java.lang.String…ing(startIndex, endIndex)", pkgName2);
            }
            utmSource = "app_".concat(pkgName2);
        }
        builder.appendQueryParameter("utm_source", utmSource);
        if (utmMedium.length() > 0) {
            builder.appendQueryParameter("utm_medium", utmMedium);
        }
        Uri referrerUri = builder.build();
        ParamChecks.checkNotNullExpressionValue("srcUri.buildUpon().apply…gn)\n            }.build()", referrerUri);
        String startUrl = referrerUri.toString();
        ParamChecks.checkNotNullExpressionValue("params.uriAddedReferrer(url.toUri()).toString()", startUrl);
        return startUrl;
    }
}
