/*
 * Stand-in for AdMob's FullScreenContentCallback (play-services-ads is not served), under the names the code
 * calls it and its methods: opened = onAdShowedFullScreenContent, dismissed = onAdDismissedFullScreenContent,
 * failed to show = onAdFailedToShowFullScreenContent.
 */
package app.adsapi;

import app.adsbase.AdShowError;

public abstract class ContentCallback {
    public void onAdOpened() {
    }

    public void onAdDismissed() {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdFailedToShow(AdShowError error) {
    }
}
