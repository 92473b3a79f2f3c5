package m5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

// Stands for kotlin.coroutines.jvm.internal.SuspendLambda; g = create, l = invokeSuspend, e/b = invoke.
public abstract class g_2 extends SuspendLambda {
    public g_2(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
        return g(value, completion);
    }

    @Override
    protected Object invokeSuspend(Object result) {
        return l(result);
    }

    public Object invoke(Object first, Object second) {
        return e(first, second);
    }

    public Object invoke(Object arg) {
        return b(arg);
    }

    public Continuation g(Object value, Continuation completion) {
        throw new UnsupportedOperationException("create(Object, Continuation) has not been overridden");
    }

    public abstract Object l(Object result);

    public Object e(Object first, Object second) {
        throw new UnsupportedOperationException("invoke(Object, Object) is not implemented");
    }

    public Object b(Object arg) {
        throw new UnsupportedOperationException("invoke(Object) is not implemented");
    }
}
