package app.config;

import android.net.Uri;

/**
 * The market referrer: the utm parameters that MarketLauncher.openMarket puts into the store link's referrer.
 * utm_source names this app (c_2.b()), key is utm_medium and value utm_campaign.
 */
public final class ConfigHolder {
    public String key = "";
    public String value = "";

    /** The given uri with the utm parameters added to its query. */
    public Uri a0(Uri uri) {
        return uri.buildUpon()
                .appendQueryParameter("utm_source", com.bumptech.glide.c_2.b())
                .appendQueryParameter("utm_medium", key)
                .appendQueryParameter("utm_campaign", value)
                .build();
    }
}
