package app.ads;

import app.adsapi.ContentCallback;
import app.adsbase.AdShowError;
import app.checks.ThreadChecks;
import app.handler.ResultHandler;
import app.mediation.MediationListener;
import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.Pn;
import com.google.android.gms.internal.ads.R8;
import com.google.android.gms.internal.ads.o8;

import android.os.RemoteException;

/**
 * One class with two roles chosen by kind. Kind 0 reports the show outcome to a ResultHandler.
 * Kind 1 forwards to a MediationListener.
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
                Pn pn = (Pn) ((MediationListener) this.callback);
                pn.getClass();
                // Throws if called off the main UI thread, so the listener call below never runs
                // on a background thread.
                ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
                R8.n("Adapter called onAdClosed.");
                try {
                    ((o8) pn.q).e();
                    return;
                } catch (RemoteException e) {
                    R8.v("#007 Could not call remote method.", e);
                    return;
                }
        }
    }

    @Override
    public final void onAdOpened() {
        switch (this.kind) {
            case 0:
                InterstitialAdManager.LOG.debug("onAdShowedFullScreenContent", null);
                return;
            default:
                Pn pn = (Pn) ((MediationListener) this.callback);
                pn.getClass();
                ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
                R8.n("Adapter called onAdOpened.");
                try {
                    ((o8) pn.q).o();
                    return;
                } catch (RemoteException e) {
                    R8.v("#007 Could not call remote method.", e);
                    return;
                }
        }
    }

    @Override
    public void onAdImpression() {
        // Impressions and clicks are only logged for kind 0 and ignored for kind 1.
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
     * The adapter argument is not stored; only the listener is kept.
     */
    public FullScreenCallback(AbstractAdViewAdapter abstractAdViewAdapter, MediationListener listener) {
        this.kind = 1;
        this.callback = listener;
    }

    public FullScreenCallback(ResultHandler handler) {
        this.kind = 0;
        this.callback = handler;
    }
}
