// Lines of app.bridge.DeferredActionTask (src/main/java/app/bridge/DeferredActionTask.java) that are not
// built: kind 2's read of CustomTabWebActivity.state (the project has no CustomTabWebActivity) and kind 4,
// which nothing makes (its MembershipFragment is a Kotlin alias of ProductFragment).
package app.bridge;

import app.membership.ui2.MembershipFragment;
import kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest;
import kr.co.sysavan.pinkfongid.membership.ui.CustomTabWebActivity;

public final class DeferredActionTask extends Lambda implements Function0 {
    @Override
    public Object invoke() {
        Object target = this.target;
        Object argument = this.argument;
        switch (this.kind) {
            case 2:
                int i = CustomTabWebActivity.state;
                break;
            case 4:
                ((MembershipFragment) target).getViewModel().purchase((PurchaseRequest) argument);
                break;
        }
    }
}
