/*
 * Keeps a refresh-rate consumer up to date with the default display (id 0): registering starts
 * display events and pushes the current display once, and each change event for display 0 pushes
 * it again. The kind decides the consumer type, so kind 0 must be started through start with an
 * ActionHandler and other kinds through h with a zz, or the cast in onDisplayChanged fails.
 */
package app.display.compat;

import A2.v_2;

import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;

import com.google.android.gms.internal.ads.HC;
import com.google.android.gms.internal.ads.qn;
import com.google.android.gms.internal.ads.we;
import com.google.android.gms.internal.ads.zz;

public final class DisplayWatcher implements DisplayCallback, DisplayManager.DisplayListener, HC {
    public final DisplayManager displayManager;
    /**
     * Holds either an ActionHandler or a zz, depending on kind; it is null between a stop and the
     * next start, which turns late change events into no-ops.
     */
    public Object callback;
    public final int kind;

    @Override
    public final void start(ActionHandler actionHandler) {
        this.callback = actionHandler;
        // Events arrive on the Handler from z2.v_2.k(null), whereas h uses the calling thread's
        // Looper.
        Handler handler = z2.v_2.k(null);
        DisplayManager displayManager = this.displayManager;
        displayManager.registerDisplayListener(this, handler);
        // Reads the rate once right away, so the consumer need not wait for the first change
        // event; getDisplay may return null, which updateRefreshRate handles.
        actionHandler.updateRefreshRate(displayManager.getDisplay(0));
    }

    @Override
    public final void stop() {
        this.displayManager.unregisterDisplayListener(this);
        this.callback = null;
    }

    @Override
    public void b() {
        // Same teardown as stop, reached through the other interface's b.
        this.displayManager.unregisterDisplayListener(this);
        this.callback = null;
    }

    @Override
    public final void h(zz listener) {
        this.callback = listener;
        int ignored = qn.a;
        Looper myLooper = Looper.myLooper();
        we.E(myLooper);
        Handler handler = new Handler(myLooper, null);
        DisplayManager displayManager = this.displayManager;
        displayManager.registerDisplayListener(this, handler);
        Display display = displayManager.getDisplay(0);
        // The zz's q field must be a v_2, which v_2.d receives together with the display.
        v_2.d((v_2) listener.q, display);
    }

    @Override
    public final void onDisplayAdded(int displayId) {
        switch (this.kind) {
            case 0 -> {
            }
            default -> {
            }
        }
    }

    @Override
    public final void onDisplayChanged(int displayId) {
        switch (this.kind) {
            case 0 -> {
                ActionHandler callback = (ActionHandler) this.callback;
                // Events for any display other than 0 are ignored.
                if (callback != null && displayId == 0) {
                    callback.updateRefreshRate(this.displayManager.getDisplay(0));
                }
            }
            default -> {
                zz listener = (zz) this.callback;
                if (listener != null && displayId == 0) {
                    Display display = this.displayManager.getDisplay(0);
                    v_2.d((v_2) listener.q, display);
                }
            }
        }
    }

    @Override
    public final void onDisplayRemoved(int displayId) {
        switch (this.kind) {
            case 0 -> {
            }
            default -> {
            }
        }
    }

    public DisplayWatcher(DisplayManager displayManager, int kind) {
        this.kind = kind;
        this.displayManager = displayManager;
    }
}
