/*
 * Flow collector that accepts Boolean values and discards them, returning Unit; a null or
 * non-Boolean value throws on the cast.
 */
package app.ads;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;

public final class ConsentCallback implements FlowCollector {
    public static final ConsentCallback INSTANCE = new ConsentCallback();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ((Boolean) obj).getClass();
        return Unit.INSTANCE;
    }
}
