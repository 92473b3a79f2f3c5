/*
 * Forwards the opened and dismissed events of a full-screen ad to the listener it was built with,
 * which each method casts to Pn. Both methods run ThreadChecks.checkMainThread, pass their message
 * to R8.n, then call one method on the listener's q field cast to o8. A RemoteException from that
 * call goes to R8.v, and the method returns normally.
 */
package app.ads;

import app.checks.ThreadChecks;
import app.mediation.MediationListener;
import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.Pn;
import com.google.android.gms.internal.ads.R8;
import com.google.android.gms.internal.ads.o8;

import android.os.RemoteException;

/**
 * FullScreenCallback's kind 1 (AdMob mediation internals; nothing in the app makes one): forwards to a
 * MediationListener.
 */
public final class MediationFullScreenCallback {
    /**
     * The listener from the constructor; a listener that is not a Pn makes either event method
     * throw ClassCastException.
     */
    public final Object callback;
    public final int kind;

    public final void onAdDismissed() {
                Pn pn = (Pn) ((MediationListener) this.callback);
                pn.getClass();
                ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
                R8.n("Adapter called onAdClosed.");
                // The catch keeps a RemoteException from reaching the caller; the call on q is not
                // retried.
                try {
                    ((o8) pn.q).e();
                    return;
                } catch (RemoteException e) {
                    R8.v("#007 Could not call remote method.", e);
                    return;
                }
    }

    public final void onAdOpened() {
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

    public MediationFullScreenCallback(AbstractAdViewAdapter abstractAdViewAdapter, MediationListener listener) {
        // kind is 1 for every object built by this constructor.
        this.kind = 1;
        this.callback = listener;
    }
}
