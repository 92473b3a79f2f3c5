/*
 * Loads typefaces from the app assets under fonts/ and keeps each one in a static map shared by
 * all callers, keyed by the name passed in. Later calls for that name return the stored object.
 */
package app.font;

import android.graphics.Typeface;

import app.checkout.CheckoutFragment;

import app.collection.LookupMap;

import java.util.Arrays;

import checks.ParamChecks;

public abstract class FontLoader {
    public static final LookupMap cache = new LookupMap();

    // Loads "fonts/<name>" from the assets once and caches it; returns null if the asset can't be loaded.
    public static Typeface loadTypeface(CheckoutFragment context, String str) {
        ParamChecks.checkNotNullParameter("name", str);
        synchronized (cache) {
            if (cache.containsKey(str)) {
                return (Typeface) cache.getOrDefault(str, null);
            }
            try {
                String format = String.format("fonts/%s", Arrays.copyOf(new Object[]{str}, 1));
                Typeface createFromAsset = Typeface.createFromAsset(context.getAssets(), format);
                cache.put(str, createFromAsset);
                return createFromAsset;
            } catch (RuntimeException e) {
                // Failures are not stored, so a later call for the same name tries the asset
                // again.
                return null;
            }
        }
    }
}
