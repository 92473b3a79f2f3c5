package R4;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import kr.co.sysavan.sscore.Globals;

/**
 * The activity tracker that Globals keeps: q holds the current activity weakly (the last one created, started
 * or resumed), and Globals.activityState gets its class. The same job as app.firebase.bridge.ActivityCallbacks
 * mode 1 (target = q), which needs Firebase's classes; kind is the merged class's id (1).
 */
public final class k_2 implements Application.ActivityLifecycleCallbacks {
    public final int kind;
    public Object q;

    public k_2(int kind) {
        this.kind = kind;
    }

    private void setCurrent(Activity activity) {
        q = new WeakReference<>(activity);
        Globals.activityState.setValue(activity.getClass());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        setCurrent(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        setCurrent(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setCurrent(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
