package listeners;

/** The holders' one-argument callback (see app.purchase.PurchaseListener). */
public final class PurchaseListener extends app.purchase.PurchaseListener {
    public PurchaseListener(Object target, int kind) {
        super(target, kind);
    }
}
