/*
 * Kotlin function object of arity one. Its invoke casts the argument to TaggedLogger, checks that
 * it is non-null and returns Unit without doing anything else. NpkPackage passes the shared
 * INSTANCE to LogHelper.getLoggerFor.
 */
package app.npk;

import kotlin.Unit;

import kr.co.sysavan.sscore.TaggedLogger;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoggerLambda extends Lambda implements Function1 {
    public static final LoggerLambda INSTANCE = new LoggerLambda(1);

    public LoggerLambda(int arity){
        super(arity);
    }

    @Override
    public Object invoke(Object ob){
        TaggedLogger taggedLogger = (TaggedLogger)ob;
        Intrinsics.checkNotNullParameter(taggedLogger, "$this$getLogger");
        return Unit.INSTANCE;
    }
};
