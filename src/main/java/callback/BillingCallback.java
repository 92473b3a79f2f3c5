package callback;

import kotlin.jvm.functions.Function1;

// The callback that a membership or billing request hands its Result to (a Kotlin (Result) -> Unit).
public interface BillingCallback extends Function1 {
}
