package app.membership.ui2;

import kotlin.jvm.functions.Function0;

/**
 * Kind 0 returns the same shared kotlin.Unit.INSTANCE on every call. Any other kind builds a new
 * PurchaseTestFragment each time.
 */
public final class SingletonSupplier extends kotlin.jvm.internal.Lambda implements Function0 {
    public static final SingletonSupplier defaultSource = new SingletonSupplier(0, 0);
    public static final SingletonSupplier fallbackSource = new SingletonSupplier(0, 1);
    public final int kind;

    public SingletonSupplier(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return kotlin.Unit.INSTANCE;
            default:
                return new PurchaseTestFragment();
        }
    }
}
