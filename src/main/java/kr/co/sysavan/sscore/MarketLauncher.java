/*
 * Works out which app store the running app belongs to and opens a store page for a package.
 * marketFor maps a name to one of the three shared store instances or a new UnknownMarket;
 * getCurrentMarket feeds it the package name, then the configured CMS id. openMarket sends a
 * store-specific intent through the application context, and when that fails and fallback is
 * allowed, opens a web page instead; failures are logged through MARKET_LOGGER.
 */
package kr.co.sysavan.sscore;

import kotlin.text.StringsKt;

import android.content.Intent;
import android.net.Uri;

import java.util.Iterator;
import java.util.Locale;

public final class MarketLauncher {
    /**
     * Its value is fetched only in openMarket's catch blocks, where it is used as a TaggedLogger.
     */
    public static final kotlin.Lazy MARKET_LOGGER = com.bumptech.glide.c_2.e(ValueProvider.PROVIDER_11);

    public static final Market2 marketFor(String str) {
        // Matching runs on the lower-cased name, but an unknown key is cut from the original
        // string.
        String lowerCase = str.toLowerCase(Locale.ROOT);
        Iterable markets = (Iterable) kotlin.collections.CollectionsKt.listOf(new Market2[]{GooglePlayMarket.GOOGLE_PLAY, AmazonMarket.AMAZON, SamsungAppsMarket.SAMSUNG_APPS});
        // Prefer a "_<key>" match, then fall back to a bare key match.
        Iterator it = markets.iterator();
        Object candidate;
        while (true) {
            if (!it.hasNext()) {
                candidate = null;
                break;
            }
            candidate = it.next();
            // With "x.y.googlemarket_ssapps" this pass picks SAMSUNG_APPS through "_ssapps", while
            // the bare-key pass alone would pick GOOGLE_PLAY first by list order.
            if (StringsKt.contains(lowerCase, "_" + ((Market2) candidate).marketKey, false)) {
                break;
            }
        }
        Market2 market = (Market2) candidate;
        if (market == null) {
            Iterator it2 = markets.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    candidate = null;
                    break;
                }
                candidate = it2.next();
                if (StringsKt.contains(lowerCase, ((Market2) candidate).marketKey, false)) {
                    break;
                }
            }
            market = (Market2) candidate;
            if (market == null) {
                // The key is the text after the last underscore, or the whole name when there is
                // none: "x.y.app_other" gives "other".
                market = new UnknownMarket(StringsKt.substringAfterLast(str, "_", str));
            }
        }
        return market;
    }

    public static final Market2 getCurrentMarket() {
        String packageName = AppContextHolder.getApplication().getPackageName();
        Market2 marketFor = marketFor(packageName);
        boolean z = marketFor instanceof UnknownMarket;
        if (!z) {
            return marketFor;
        }
        // The package name names no known market, so try the configured CMS id.
        SdkConfig sdkConfig = SdkConfig.instance;
        // If the CMS id also matches nothing, its UnknownMarket is returned.
        return marketFor(SdkConfig.getCmsId());
    }

    /**
     * Returns true only when some activity was started; z allows the web fallback after a failed
     * store launch.
     */
    public static final boolean openMarket(Market2 market, String str, boolean z, app.config.ConfigHolder uriMapper) {
        String str2;
        String str3 = "";
        boolean z2 = market instanceof GooglePlayMarket;
        kotlin.Lazy synchronizedLazy = MARKET_LOGGER;
        boolean z3;
        if (z2) {
            try {
                // With no mapper the referrer stays empty and is left out; otherwise the encoded
                // query of uriMapper.a0's result for Uri.EMPTY, or empty when null, becomes the
                // referrer.
                if (uriMapper != null) {
                    Uri uri = Uri.EMPTY;
                    String encodedQuery = uriMapper.a0(uri).getEncodedQuery();
                    if (encodedQuery == null) {
                        encodedQuery = "";
                    }
                    str3 = encodedQuery;
                }
                Intent intent = new Intent("android.intent.action.VIEW");
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
                intent.addFlags(805306368);
                Uri parse = Uri.parse("https://play.google.com/store/apps/details");
                Uri.Builder buildUpon = parse.buildUpon();
                buildUpon.appendQueryParameter("id", str);
                if (!StringsKt.isBlank(str3)) {
                    buildUpon.appendQueryParameter("referrer", str3);
                }
                intent.setData(buildUpon.build());
                // The package restriction sends the intent only to the Play Store app, so a device
                // without it fails here and can reach the web fallback.
                intent.setPackage("com.android.vending");
                AppContextHolder.getApplication().startActivity(intent);
                z3 = true;
            } catch (Exception e) {
                ((TaggedLogger) synchronizedLazy.getValue()).error("", e);
                z3 = false;
            }
        } else if (market instanceof SamsungAppsMarket) {
            try {
                Intent intent2 = new Intent();
                intent2.setData(Uri.parse("samsungapps://ProductDetail/" + str));
                intent2.addFlags(805306368);
                AppContextHolder.getApplication().startActivity(intent2);
                z3 = true;
            } catch (Exception e2) {
                ((TaggedLogger) synchronizedLazy.getValue()).error("", e2);
                z3 = false;
            }
        } else if (market instanceof AmazonMarket) {
            try {
                Intent intent3 = new Intent();
                // An id with a dot is treated as a package name, otherwise as an ASIN:
                // "com.example.app" gives p=, "B00X" gives asin=.
                if (StringsKt.contains(str, ".", false)) {
                    intent3.setData(Uri.parse("amzn://apps/android?p=".concat(str)));
                } else {
                    intent3.setData(Uri.parse("amzn://apps/android?asin=".concat(str)));
                }
                intent3.addFlags(805306368);
                AppContextHolder.getApplication().startActivity(intent3);
                z3 = true;
            } catch (Exception e3) {
                ((TaggedLogger) synchronizedLazy.getValue()).error("", e3);
                z3 = false;
            }
        } else if (market instanceof UnknownMarket) {
            z3 = false;
        } else {
            // Any Market2 subclass other than the four handled here throws instead of returning.
            throw new kotlin.NoWhenBranchMatchedException();
        }
        // A success, or a failure with fallback off, returns as is.
        if (z3 || !z) {
            return z3;
        }
        // The store app could not be opened; fall back to the web page if there is one.
        if (z2) {
            str2 = "https://market.android.com/details?id=".concat(str);
        } else if (market instanceof SamsungAppsMarket) {
            // The Samsung and unknown stores have no web page, so the method returns false for
            // them.
            str2 = "";
        } else if (market instanceof AmazonMarket) {
            if (StringsKt.contains(str, ".", false)) {
                str2 = "https://www.amazon.com/gp/mas/dl/android?p=".concat(str);
            } else {
                str2 = "https://www.amazon.com/gp/mas/dl/android?asin=".concat(str);
            }
        } else {
            str2 = "";
        }
        if (str2.length() == 0) {
            return z3;
        }
        try {
            Uri parse2 = Uri.parse(str2);
            // The web intent names no package, so any browser or store that handles the URL can
            // take it.
            Intent intent4 = new Intent("android.intent.action.VIEW", parse2);
            intent4.addFlags(805306368);
            AppContextHolder.getApplication().startActivity(intent4);
            return true;
        } catch (Exception e4) {
            ((TaggedLogger) synchronizedLazy.getValue()).error("", e4);
            return z3;
        }
    }

    /** Other names for getCurrentMarket. */
    public static final Market2 currentMarket() {
        return getCurrentMarket();
    }

    public static final Market2 getMarket() {
        return getCurrentMarket();
    }
}
