package kr.co.sysavan.sscore;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class Globals {
    public static final O1.A_2 guard = new O1.A_2(6);
    public static final kotlin.Lazy loggerLazy = com.bumptech.glide.c_2.e(ValueProvider.PROVIDER_0);
    public static final kotlinx.coroutines.flow.MutableStateFlow activityState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(null);
    public static final kotlinx.coroutines.flow.StateFlow scope = kotlinx.coroutines.flow.FlowKt.asStateFlow(Globals.activityState);
    /**
     * Holds the current activity only weakly, so it is not kept alive. It starts with an empty
     * reference, so getActivity returns null before one is set or after it is collected.
     */
    public static final R4.k_2 activityRef;

    static {
        R4.k_2 holder = new R4.k_2(1);
        holder.q = new WeakReference<>(null);
        activityRef = holder;
    }

    /** Registered on the application by InitAction: it keeps activityRef up to date. */
    public static final R4.k_2 lifecycleCallbacks = activityRef;

    public static final TaggedLogger getLogger() {
        return (TaggedLogger) loggerLazy.getValue();
    }

    public static Activity getActivity() {
        return (Activity) ((WeakReference) activityRef.q).get();
    }
}
