/*
 * Function1 used as a logger configuration block. Both kinds only check that the TaggedLogger
 * receiver is non-null and return Unit, so defaultLogger and fallbackLogger behave the same.
 */
package app.ads;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import checks.ParamChecks;
import kotlin.Unit;
import kr.co.sysavan.sscore.TaggedLogger;

public final class LoggerLambda extends Lambda implements Function1 {
    public static final LoggerLambda defaultLogger = new LoggerLambda(1, 0);
    public static final LoggerLambda fallbackLogger = new LoggerLambda(1, 1);
    /**
     * Selects the switch branch: 0 for defaultLogger and 1 for fallbackLogger; any other value
     * takes the default branch.
     */
    public final int kind;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ParamChecks.checkNotNullParameter("$this$getLogger", (TaggedLogger) obj);
                return Unit.INSTANCE;
            default:
                ParamChecks.checkNotNullParameter("$this$getLogger", (TaggedLogger) obj);
                return Unit.INSTANCE;
        }
    }

    public LoggerLambda(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }
}
