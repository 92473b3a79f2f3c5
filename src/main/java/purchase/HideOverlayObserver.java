package purchase;

import app.membership.ui2.ProductActivityViewModelSource;
import kotlin.jvm.functions.Function0;
import kr.co.sysavan.pinkfongid.membership.ui.interactive.ProductActivity;

/** The product activity's view model producers under the name the activity uses (see ProductActivityViewModelSource). */
public final class HideOverlayObserver implements Function0 {
    public final ProductActivityViewModelSource source;

    public HideOverlayObserver(ProductActivity activity, int kind) {
        this.source = new ProductActivityViewModelSource(activity, kind);
    }

    @Override
    public Object invoke() {
        return source.invoke();
    }
}
