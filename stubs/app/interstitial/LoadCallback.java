/*
 * Stand-in for AdMob's InterstitialAdLoadCallback (play-services-ads is not served), under the name the code
 * calls it: the outcome of InterstitialAdHandle.load.
 */
package app.interstitial;

import app.adsapi.AdLoadError;

public abstract class LoadCallback {
    public void onAdLoaded(Object interstitialAd) {
    }

    public void onAdFailedToLoad(AdLoadError error) {
    }
}
