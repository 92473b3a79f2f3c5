/*
 * Process-wide holders: a logger from ValueProvider PROVIDER_0; a state flow that starts at null
 * and is exposed read-only as scope; and an ActivityCallbacks whose weak target is the current
 * activity, read through getActivity.
 */
package kr.co.sysavan.sscore;

import android.app.Activity;

import java.lang.ref.WeakReference;

import app.firebase.bridge.ActivityCallbacks;

public final class Globals {
    public static final O1.A_2 guard = new O1.A_2(6);
    public static final kotlin.Lazy loggerLazy = com.bumptech.glide.c_2.e(ValueProvider.PROVIDER_0);
    public static final kotlinx.coroutines.flow.MutableStateFlow activityState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(null);
    public static final kotlinx.coroutines.flow.StateFlow scope = kotlinx.coroutines.flow.FlowKt.asStateFlow(Globals.activityState);
    public static final ActivityCallbacks activityRef;

    static {
        // The target starts as an empty WeakReference, so getActivity returns null instead of
        // failing before any activity is recorded.
        ActivityCallbacks holder = new ActivityCallbacks(1);
        holder.target = new WeakReference<>(null);
        activityRef = holder;
    }

    /** Registered on the application by InitAction: it keeps activityRef up to date. */
    public static final ActivityCallbacks lifecycleCallbacks = activityRef;

    public static final TaggedLogger getLogger() {
        return (TaggedLogger) loggerLazy.getValue();
    }

    public static Activity getActivity() {
        // Returns null when no activity is held or when the one held has been garbage collected.
        return (Activity) ((WeakReference) activityRef.target).get();
    }
}
