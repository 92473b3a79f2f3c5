package m5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Stands for kotlin.coroutines.jvm.internal.ContinuationImpl; l = invokeSuspend.
public abstract class c_2 extends ContinuationImpl {
    public c_2(Continuation completion) {
        super(completion);
    }

    @Override
    protected Object invokeSuspend(Object result) {
        return l(result);
    }

    public abstract Object l(Object result);
}
