package u5;

import kotlin.jvm.internal.Lambda;

// Stands for kotlin.jvm.internal.Lambda; maps invoke() to f() and invoke(Object) to b(Object).
public abstract class i_2 extends Lambda {
    public i_2(int arity) {
        super(arity);
    }

    public Object invoke() {
        return f();
    }

    public Object invoke(Object arg) {
        return b(arg);
    }

    public Object f() {
        throw new UnsupportedOperationException("invoke() is not implemented");
    }

    public Object b(Object arg) {
        throw new UnsupportedOperationException("invoke(Object) is not implemented");
    }
}
