package app.ads;

import app.coroutines.Continuation;
import app.flow.Collector;
import app.lang.UnitValue;

public final class ConsentCallback implements Collector {
    public static final ConsentCallback INSTANCE = new ConsentCallback();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ((Boolean) obj).getClass();
        return UnitValue.INSTANCE;
    }
}
