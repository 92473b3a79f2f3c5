/*
 * Load callback that gives a suspended load its result: the ad handle on success and null on
 * failure.
 */
package app.ads;

import app.adsapi.AdLoadError;
import kotlin.coroutines.SafeContinuation;
import checks.ParamChecks;
import app.interstitial.InterstitialAdHandle;
import app.interstitial.LoadCallback;

public final class InterstitialLoadCallback extends LoadCallback {
    public final SafeContinuation continuation;

    @Override
    public final void onAdLoaded(Object obj) {
        InterstitialAdHandle interstitialAd = (InterstitialAdHandle) obj;
        ParamChecks.checkNotNullParameter("interstitialAd", interstitialAd);
        InterstitialAdManager.LOG.debug("InterstitialAdLoadCallback.onAdLoaded()", null);
        this.continuation.resumeWith(interstitialAd);
    }

    @Override
    public final void onAdFailedToLoad(AdLoadError error) {
        InterstitialAdManager.LOG.debug("InterstitialAdLoadCallback.onAdFailedToLoad() " + error, null);
        // Resuming with null instead of an exception means a failed load reaches the waiting
        // coroutine as a normal empty result.
        this.continuation.resumeWith(null);
    }

    public InterstitialLoadCallback(SafeContinuation continuation) {
        this.continuation = continuation;
    }
}
