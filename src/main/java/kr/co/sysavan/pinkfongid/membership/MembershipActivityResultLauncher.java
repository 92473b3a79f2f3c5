package kr.co.sysavan.pinkfongid.membership;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.callbacks.MoreAppsCallback;
import app.display.compat.ActionHandler;

import kr.co.sysavan.sscore.AppContextHolder;

/** The membership page the engine opens from its activity; when it closes, the owned items are synced. */
public final class MembershipActivityResultLauncher {
    private MembershipActivityResultLauncher() {
    }

    public static final class MembershipPage implements MoreAppsCallback.NextActionTarget, DefaultLifecycleObserver {
        /** The membership product screen (interactive titles). */
        public static final String PRODUCT_ACTIVITY = "kr.co.sysavan.pinkfongid.membership.ui.interactive.ProductActivity";

        private final ActivityResultRegistry registry;
        public ActivityResultLauncher<Intent> launcher;

        public MembershipPage(ActivityResultRegistry registry) {
            this.registry = registry;
        }

        /** The owner's lifecycle keeps this launcher while the owner lives (MembershipProxy only holds it weakly). */
        public void register(LifecycleOwner owner) {
            owner.getLifecycle().addObserver(this);
            launcher = registry.register("membership_page", owner, new ActivityResultContracts.StartActivityForResult(), new ActionHandler(this, 27));
        }

        /** userGroup: the screen's extra "user_group" (null: none). */
        public void launch(String userGroup) {
            Intent intent = new Intent().setClassName(AppContextHolder.getApplication(), PRODUCT_ACTIVITY);
            if (userGroup != null) {
                intent.putExtra("user_group", userGroup);
            }
            launcher.launch(intent);
        }

        /** The more-apps page's next action (after its close) opens this page, with the action's "user_group" if any. */
        @Override
        public void launchNextAction(Bundle nextAction) {
            launch(nextAction.getString("user_group"));
        }
    }
}
