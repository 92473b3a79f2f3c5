package app.membership.ui2;

import kotlin.jvm.functions.Function0;

/** The test screen's producers under the name it uses (ActivityLazyProvider with the arguments the other way round). */
public final class FragmentSupplier implements Function0 {
    public final ActivityLazyProvider provider;

    public FragmentSupplier(PurchaseTestFragment owner, int kind) {
        this.provider = new ActivityLazyProvider(kind, owner);
    }

    @Override
    public Object invoke() {
        return provider.invoke();
    }
}
