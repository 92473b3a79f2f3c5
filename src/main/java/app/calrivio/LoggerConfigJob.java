/*
 * Single shared one-argument job that only checks its argument and returns Unit; it changes
 * nothing on the logger.
 */
package app.calrivio;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import checks.ParamChecks;
import kr.co.sysavan.sscore.TaggedLogger;

public final class LoggerConfigJob extends Lambda implements Function1 {
    public static final LoggerConfigJob instance = new LoggerConfigJob(1);

    @Override
    public final Object invoke(Object taggedLogger) {
        // The cast throws ClassCastException for a non-TaggedLogger argument, and the check throws
        // on null.
        ParamChecks.checkNotNullParameter("$this$getLogger", (TaggedLogger) taggedLogger);
        return Unit.INSTANCE;
    }

    public LoggerConfigJob(int arity) {
        super(arity);
    }
}
