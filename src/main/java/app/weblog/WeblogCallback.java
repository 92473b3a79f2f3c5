/*
 * Three one-argument callbacks share one class, and the kind fixed at construction picks the
 * branch invoke runs. Kind 0 forwards a flag to AutoLogManager, kind 1 only null-checks a logger,
 * and any other kind formats a map entry.
 */
package app.weblog;

import java.util.Map;

import kotlin.Unit;

import kr.co.sysavan.sscore.TaggedLogger;
import kr.co.sysavan.ssweblog.AutoLogManager;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import checks.ParamChecks;

/**
 * One-argument callbacks of the web log module, selected by kind.
 */
public final class WeblogCallback extends Lambda implements Function1 {

    public static final WeblogCallback autoLogToggle = new WeblogCallback(1, 0);
    public static final WeblogCallback loggerConfig = new WeblogCallback(1, 1);
    public static final WeblogCallback entryFormatter = new WeblogCallback(1, 2);

    public final int kind;

    /**
     * arity is handed to Lambda; the static instances all pass 1, matching Function1.
     */
    public WeblogCallback(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                // Unboxing throws NullPointerException if the argument is null.
                boolean enabled = ((Boolean) arg).booleanValue();
                AutoLogManager.INSTANCE.getClass();
                AutoLogManager.accumulateTtsTime(enabled);
                return Unit.INSTANCE;
            case 1:
                TaggedLogger logger = (TaggedLogger) arg;
                // Throws if the logger is null; otherwise returns Unit without using it.
                ParamChecks.checkNotNullParameter("$this$getLogger", logger);
                return Unit.INSTANCE;
            default:
                Map.Entry entry = (Map.Entry) arg;
                ParamChecks.checkNotNullParameter("it", entry);
                // The key is cast to String, so a non-String key throws ClassCastException; key
                // "a" with value 5 gives "a=5".
                return (String) entry.getKey() + "=" + entry.getValue();
        }
    }
}
