/*
 * Function1 callbacks chosen by id. Ids 0 to 3, 5 to 7, 9, 10 and any other id only check that the
 * argument is a non-null TaggedLogger and return Unit; ValueProvider passes several of these to
 * LogHelper.getLoggerFor. Id 4 formats a byte as hex. Id 8 is the exit cleanup that ValueProvider
 * adds to SdkConfig.listeners, so SdkConfig.exitApp runs it.
 */
package kr.co.sysavan.sscore;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Several one-argument callbacks in one class. The id picks the branch in invoke, and each ACTION_n
 * constant is the shared instance for id n.
 */
public final class LifecycleAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final LifecycleAction ACTION_0 = new LifecycleAction(1, 0);
    public static final LifecycleAction ACTION_1 = new LifecycleAction(1, 1);
    public static final LifecycleAction ACTION_2 = new LifecycleAction(1, 2);
    public static final LifecycleAction ACTION_3 = new LifecycleAction(1, 3);
    public static final LifecycleAction ACTION_4 = new LifecycleAction(1, 4);
    public static final LifecycleAction ACTION_5 = new LifecycleAction(1, 5);
    public static final LifecycleAction ACTION_6 = new LifecycleAction(1, 6);
    public static final LifecycleAction ACTION_7 = new LifecycleAction(1, 7);
    public static final LifecycleAction ACTION_8 = new LifecycleAction(1, 8);
    public static final LifecycleAction ACTION_9 = new LifecycleAction(1, 9);
    public static final LifecycleAction ACTION_10 = new LifecycleAction(1, 10);
    public final int id;

    /**
     * arity is the parameter count handed to Lambda; every shared instance uses 1.
     */
    public LifecycleAction(int arity, int id) {
        super(arity);
        this.id = id;
    }

    /**
     * In the logger branches, an argument of another type fails the cast and a null one fails
     * checkNotNullParameter, so these branches throw on bad input instead of returning.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                Intrinsics.checkNotNullParameter((TaggedLogger) obj, "$this$getLogger");
                return kotlin.Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter((TaggedLogger) obj, "$this$getLogger");
                return kotlin.Unit.INSTANCE;
            case 2:
                Intrinsics.checkNotNullParameter((TaggedLogger) obj, "$this$getLogger");
                return kotlin.Unit.INSTANCE;
            case 3:
                Intrinsics.checkNotNullParameter((TaggedLogger) obj, "$this$getLogger");
                return kotlin.Unit.INSTANCE;
            case 4: {
                // two-digit lowercase hex of the unsigned byte
                byte b = ((Number) obj).byteValue();
                kotlin.text.CharsKt.checkRadix(16);
                // Masking with 255 turns negative bytes into 128 to 255 before formatting; for
                // example, -1 gives 255 and "ff", and 10 gives "a", padded to "0a".
                String hexString = Integer.toString(b & 255, 16);
                Intrinsics.checkNotNullExpressionValue(hexString, "toString(this, checkRadix(radix))");
                return StringsKt.padStart(hexString, 2, '0');
            }
            case 5:
                Intrinsics.checkNotNullParameter((TaggedLogger) obj, "$this$getLogger");
                return kotlin.Unit.INSTANCE;
            case 6:
                Intrinsics.checkNotNullParameter((TaggedLogger) obj, "$this$getLogger");
                return kotlin.Unit.INSTANCE;
            case 7:
                Intrinsics.checkNotNullParameter((TaggedLogger) obj, "$this$getLogger");
                return kotlin.Unit.INSTANCE;
            // Ignores its argument, the forceKill flag passed by SdkConfig.exitApp, and behaves
            // the same for both values. It hands a new PendingJobCancelJob to B5.C_2.v, then
            // zeroes LaunchStats.throttle.startTime, between the start and end debug lines.
            case 8: {
                TaggedLogger taggedLogger = LaunchStats.logger;
                taggedLogger.debug("onAppExit() start", null);
                B5.C_2.v(new PendingJobCancelJob());
                LaunchStats.throttle.startTime = 0L;
                taggedLogger.debug("onAppExit() end", null);
                return kotlin.Unit.INSTANCE;
            }
            case 9:
                Intrinsics.checkNotNullParameter((TaggedLogger) obj, "$this$getLogger");
                return kotlin.Unit.INSTANCE;
            // Id 10 and any unknown id land here.
            default:
                Intrinsics.checkNotNullParameter((TaggedLogger) obj, "$this$getLogger");
                return kotlin.Unit.INSTANCE;
        }
    }
}
