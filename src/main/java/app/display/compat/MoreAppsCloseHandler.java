/*
 * Handles an overlay's attach callback in one of two ways, chosen by kind. Kind 17 detaches the
 * view from its parent and hands it, with the action, to the MoreAppsCallback target. Any other
 * kind sets the MoreAppsActivity target's result from the action and finishes it. The target's
 * type must match the kind, or the cast throws ClassCastException.
 */
package app.display.compat;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.callbacks.MoreAppsCallback;
import app.overlay.OverlayListener;
import app.overlay.OverlayView;

import kr.co.sysavan.moreapps.MoreAppsActivity;

/**
 * ActionHandler's kinds 17 and 18 (the rest of that merged class stays out of the build): the close handler
 * of the more-apps view, as an overlay on the game (17) or in its own screen (18).
 */
public final class MoreAppsCloseHandler implements OverlayListener {
    /**
     * 17 selects the overlay path; every other value selects the activity path.
     */
    public final int kind;
    public final Object target;

    public MoreAppsCloseHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onViewAttached(OverlayView overlayView, P0.f_2 action) {
        switch (this.kind) {
            case 17:
                MoreAppsCallback delegate = (MoreAppsCallback) this.target;
                Intrinsics.checkNotNullParameter(overlayView, "view");
                // The view is removed from its current parent before being handed on; a parent
                // that isn't a ViewGroup is left as is.
                if (overlayView.getParent() != null) {
                    ViewParent parent = overlayView.getParent();
                    ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                    if (viewGroup != null) {
                        viewGroup.removeView(overlayView);
                    }
                }
                delegate.e(overlayView, action);
                return;
            default:
                MoreAppsActivity moreAppsActivity = (MoreAppsActivity) this.target;
                Intrinsics.checkNotNullParameter(moreAppsActivity, "this$0");
                Intrinsics.checkNotNullParameter(overlayView, "view");
                // A non-null action gives RESULT_OK (-1) with its bundle under nextAction; null
                // gives RESULT_CANCELED (0).
                if (action != null) {
                    Intent intent = new Intent();
                    intent.putExtra("nextAction", (Bundle) action.q);
                    moreAppsActivity.setResult(-1, intent);
                } else {
                    moreAppsActivity.setResult(0);
                }
                // setResult must come before finish so the result reaches the caller.
                moreAppsActivity.finish();
                return;
        }
    }
}
