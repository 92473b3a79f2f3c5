/*
 * Completion listener for the Remote Config fetch-and-activate task. It logs whether the task
 * succeeded and sets the activity's remote-config-ready value to true either way, so code that
 * waits on it proceeds even after a failed fetch.
 */
package app.ads;

import android.app.Activity;
import app.display.compat.TestModeDialogHandler;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import kr.co.sysavan.tracingworld.GameActivity;

public final class RemoteConfigListener implements OnCompleteListener<Boolean> {
    public final Activity activity;
    public final boolean showAfterFetch;

    @Override
    public void onComplete(Task task) {
        GameActivity.logger
                .debug("RemoteConfig fetchAndActivate complete: " + task.isSuccessful(), null);
        // The cast needs the stored Activity to be a GameActivity; the constructor that takes a
        // plain Activity does not check this, so any other activity throws ClassCastException
        // here.
        GameActivity gameActivity = (GameActivity) this.activity;
        gameActivity.getRemoteConfigReady().setValue(Boolean.TRUE);
        // Only when requested, the installation id is fetched and a TestModeDialogHandler of kind 1
        // continues once it is there.
        if (this.showAfterFetch) {
            FirebaseInstallations.getInstance().getId().addOnCompleteListener(new TestModeDialogHandler(gameActivity, 1));
        }
    }

    public RemoteConfigListener(Activity activity, boolean showAfterFetch) {
        this.showAfterFetch = showAfterFetch;
        this.activity = activity;
    }

    public RemoteConfigListener(GameActivity gameActivity, boolean showAfterFetch) {
        this.activity = gameActivity;
        this.showAfterFetch = showAfterFetch;
    }
}
