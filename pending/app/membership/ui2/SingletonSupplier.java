package app.membership.ui2;

import t5.Action;

/**
 * Kind 0 returns the same shared i5.j_2.a on every call. Any other kind builds a new
 * PurchaseTestFragment each time.
 */
public final class SingletonSupplier extends u5.i_2 implements Action {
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
                return i5.j_2.a;
            default:
                return new PurchaseTestFragment();
        }
    }
}
