/*
 * Turns full-screen ad events into log lines and, for kind 0, into one Boolean result on the
 * ResultHandler: true when the ad is dismissed, false when it fails to show. Opened, impression
 * and click events only log. Every handler switches on kind, and any other kind does nothing.
 */
package app.ads;

import app.adsapi.ContentCallback;
import app.adsbase.AdShowError;
import app.handler.ResultHandler;

/**
 * One class with two roles chosen by kind. Kind 0 reports the show outcome to a ResultHandler.
 * Kind 1 (AdMob mediation internals) is MediationFullScreenCallback, which stays out of the build.
 */
public final class FullScreenCallback extends ContentCallback {
    public final Object callback;
    public final int kind;

    @Override
    public final void onAdDismissed() {
        switch (this.kind) {
            case 0:
                InterstitialAdManager.LOG.debug("onAdDismissedFullScreenContent", null);
                ((ResultHandler) this.callback).complete(Boolean.TRUE);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAdOpened() {
        switch (this.kind) {
            case 0:
                InterstitialAdManager.LOG.debug("onAdShowedFullScreenContent", null);
                return;
            default:
                return;
        }
    }

    @Override
    public void onAdImpression() {
        switch (this.kind) {
            case 0:
                InterstitialAdManager.LOG.debug("onAdImpression", null);
                return;
            default:
                return;
        }
    }

    @Override
    public void onAdClicked() {
        switch (this.kind) {
            case 0:
                InterstitialAdManager.LOG.debug("onAdClicked", null);
                return;
            default:
                return;
        }
    }

    @Override
    public void onAdFailedToShow(AdShowError error) {
        switch (this.kind) {
            case 0:
                InterstitialAdManager.LOG.debug("onAdFailedToShowFullScreenContent", null);
                ((ResultHandler) this.callback).complete(Boolean.FALSE);
                return;
            default:
                return;
        }
    }

    /**
     * The only constructor shown fixes kind to 0, so the ResultHandler cast in the callbacks holds
     * for objects built here.
     */
    public FullScreenCallback(ResultHandler handler) {
        this.kind = 0;
        this.callback = handler;
    }
}
