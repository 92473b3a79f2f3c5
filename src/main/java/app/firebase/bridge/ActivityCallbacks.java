/*
 * Implements activity lifecycle callbacks whose behaviour is set by a mode fixed in the
 * constructor; only mode 1 does work, and every other mode returns from each callback at once. In
 * mode 1, create, start and resume record the activity through setCurrentActivity, and every event
 * except save-state writes a verbose line to the Globals logger, tagged by getActivityTag. The
 * constructor gives modes other than 1 a weakly held set as target and leaves mode 1 with null.
 */
package app.firebase.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.WeakHashMap;

import kr.co.sysavan.sscore.Globals;
import kr.co.sysavan.sscore.TaggedLogger;
import checks.ParamChecks;
import text.StringUtils;

/**
 * Lifecycle callbacks, mode 1: logs lifecycle events and remembers the current activity. Modes 0
 * (notification-open intents) and 2 (measurement) wait in pending/ as ActivityCallbacks.2; here
 * they do nothing.
 */
public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Selects which callback behaviour runs. The constructor fixes it, and it never changes
     * afterwards.
     */
    public final int mode;
    /**
     * In mode 1 it is a WeakReference to the last activity, and null until the first one is
     * recorded.
     */
    public Object target;

    /**
     * Builds the log tag from the runtime class name, split on its last dot by
     * StringUtils.substringAfterLast; checkNotNull rejects a null activity first, under the name
     * <this>.
     */
    public static String getActivityTag(Activity activity) {
        ParamChecks.checkNotNull("<this>", activity);
        return StringUtils.substringAfterLast(activity.getClass().getName(), ".");
    }

    /**
     * Wraps the activity in a WeakReference so this long-lived callback object does not keep it
     * from garbage collection, then publishes its class to Globals.activityState; called on
     * create, start and resume, so the latest of those wins.
     */
    public void setCurrentActivity(Activity activity) {
        ParamChecks.checkNotNull("activity", activity);
        this.target = new WeakReference<>(activity);
        Globals.activityState.setValue(activity.getClass());
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        switch (this.mode) {
            case 1:
                ParamChecks.checkNotNull("activity", activity);
                setCurrentActivity(activity);
                // Tag and event name are joined directly, so a tag MainActivity logs "MainActivity
                // - onCreated".
                TaggedLogger.verbose(Globals.getLogger(), getActivityTag(activity).concat(" - onCreated"));
                return;
            default:
                return;
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        switch (this.mode) {
            case 1:
                ParamChecks.checkNotNull("activity", activity);
                TaggedLogger.verbose(Globals.getLogger(), getActivityTag(activity).concat(" - onDestroyed"));
                return;
            default:
                return;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        switch (this.mode) {
            case 1:
                ParamChecks.checkNotNull("activity", activity);
                TaggedLogger.verbose(Globals.getLogger(), getActivityTag(activity).concat(" - onPaused"));
                return;
            default:
                return;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        switch (this.mode) {
            case 1:
                ParamChecks.checkNotNull("activity", activity);
                TaggedLogger.verbose(Globals.getLogger(), getActivityTag(activity).concat(" - onResumed"));
                // Resume logs before recording, while create records before logging; either way
                // this activity ends up as the current one.
                setCurrentActivity(activity);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        switch (this.mode) {
            case 1:
                ParamChecks.checkNotNull("activity", activity);
                // Save-state only checks its arguments and neither logs nor records anything.
                ParamChecks.checkNotNull("outState", bundle);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        switch (this.mode) {
            case 1:
                ParamChecks.checkNotNull("activity", activity);
                TaggedLogger.verbose(Globals.getLogger(), getActivityTag(activity).concat(" - onStarted"));
                setCurrentActivity(activity);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        switch (this.mode) {
            case 1:
                ParamChecks.checkNotNull("activity", activity);
                TaggedLogger.verbose(Globals.getLogger(), getActivityTag(activity).concat(" - onStopped"));
                return;
            default:
                return;
        }
    }

    /**
     * Mode 1 keeps target null until the first recorded activity; any other mode gets a set backed
     * by a WeakHashMap, so elements are held weakly and drop out once nothing else references
     * them, with membership decided by the elements' equals and hashCode.
     */
    public ActivityCallbacks(int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                return;
            default:
                this.target = Collections.newSetFromMap(new WeakHashMap());
                return;
        }
    }
}
