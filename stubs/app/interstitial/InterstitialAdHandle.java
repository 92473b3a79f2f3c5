/*
 * Stand-in for AdMob's InterstitialAd (play-services-ads is not served), under the name the code calls it.
 * It loads no real ad: load() answers on the main looper, as the SDK does, with an ad, or with a "no fill"
 * error for each load a test has asked to fail (failNextLoads). show() opens the ad once (showed,
 * impression) and the player closes it (dismissed); a second show of the same ad fails, as in the SDK.
 */
package app.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.adsapi.AdLoadError;
import app.adsapi.AdLoadRequest;
import app.adsapi.ContentCallback;
import app.adsbase.AdShowError;

public class InterstitialAdHandle {
    /** How many of the next loads fail (the ad network has no ad for them). */
    public static int failNextLoads;

    private static final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private ContentCallback fullScreenContentCallback;
    private boolean shown;

    private InterstitialAdHandle(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdLoadRequest request, LoadCallback callback) {
        main.post(() -> {
            if (failNextLoads > 0) {
                failNextLoads--;
                callback.onAdFailedToLoad(new AdLoadError(3, "No fill.", AdShowError.DOMAIN));
            } else {
                callback.onAdLoaded(new InterstitialAdHandle(adUnitId));
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(ContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        ContentCallback callback = fullScreenContentCallback;
        boolean again = shown;
        shown = true;
        main.post(() -> {
            if (callback == null) {
                return;
            }
            if (again) {
                callback.onAdFailedToShow(new AdShowError(1, "The ad has already been shown.", AdShowError.DOMAIN));
                return;
            }
            callback.onAdOpened();
            callback.onAdImpression();
            callback.onAdDismissed();
        });
    }
}
