package app.callbacks;

import android.os.Bundle;

import app.overlay.OverlayView;

/**
 * The more-apps overlay's close callback (mode 8; target: the membership page). The overlay is already off the
 * game's screen; a next action the page handed back goes on to the membership page.
 */
public final class MoreAppsCallback {
    /** What takes the page's next action (the membership page). */
    public interface NextActionTarget {
        void launchNextAction(Bundle nextAction);
    }

    public final int mode;
    public final Object target;
    public final Object extra;

    public MoreAppsCallback(int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    public final void e(OverlayView view, P0.f_2 action) {
        if (action != null) {
            ((NextActionTarget) this.target).launchNextAction((Bundle) action.q);
        }
    }
}
