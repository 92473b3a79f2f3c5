/*
 * Provides a one-argument Kotlin lambda that receives a TaggedLogger and returns Unit without
 * doing anything. There are two shared instances, told apart by switchIndex: 0 for noOpLogger and
 * 1 for noOpAltLogger. Both branches behave alike and only reject a null receiver. ExoPlayerHelper
 * passes noOpLogger to LogHelper.getLoggerFor to build its logger.
 */
package kr.co.sysavan.exoplayer_npk;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kr.co.sysavan.sscore.TaggedLogger;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class NoOpLoggerLambda extends Lambda implements Function1 {
    public static final NoOpLoggerLambda noOpAltLogger = new NoOpLoggerLambda(1, 1);
    public static final NoOpLoggerLambda noOpLogger = new NoOpLoggerLambda(1, 0);
    public final int switchIndex;

    public NoOpLoggerLambda(int arity, int switchIndex) {
        super(arity);
        this.switchIndex = switchIndex;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.switchIndex) {
            case 0:
                Intrinsics.checkNotNullParameter((TaggedLogger) obj, "$this$getLogger");
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter((TaggedLogger) obj, "$this$getLogger");
                return Unit.INSTANCE;
        }
    }
}
