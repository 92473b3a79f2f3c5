package app.ads;

import android.app.Activity;
import app.display.compat.ActionHandler;
import app.listeners.TaskObserver;
import app.platform.ComponentRegistry;
import app.remoteconfig.RemoteConfigClient;
import app.remoteconfig.RemoteConfigComponent;
import app.tasks.CompletionListener;
import app.tasks.PendingTask;
import kr.co.sysavan.tracingworld.GameActivity;

/**
 * Runs when the remote config fetch finishes and drives the next interstitial step.
 */
public final class RemoteConfigListener implements CompletionListener, TaskObserver {
    public final Activity activity;
    public final boolean showAfterFetch;

    @Override
    public void onComplete(PendingTask task) {
        GameActivity.LOG
                .debug("RemoteConfig fetchAndActivate complete: " + task.isSuccessful(), null);
        GameActivity gameActivity = (GameActivity) this.activity;
        // Set on every completion, whether the fetch succeeded or failed. Success only affects the
        // log line.
        gameActivity.interstitialShowing.setValue(Boolean.TRUE);
        // Only when requested, the fetched values are activated and an ActionHandler of kind 1
        // continues once activation completes.
        if (this.showAfterFetch) {
            Object defaults = RemoteConfigClient.DEFAULTS;
            ((RemoteConfigClient) ComponentRegistry.getInstance().get(RemoteConfigComponent.class)).activate().addListener(new ActionHandler(gameActivity, 1));
        }
    }

    /**
     * Both constructors store the same two fields, only the parameter type differs.
     */
    public RemoteConfigListener(Activity activity, boolean showAfterFetch) {
        this.showAfterFetch = showAfterFetch;
        this.activity = activity;
    }

    public RemoteConfigListener(GameActivity gameActivity, boolean showAfterFetch) {
        this.activity = gameActivity;
        this.showAfterFetch = showAfterFetch;
    }
}
