package kr.co.sysavan.pinkfongid;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.display.compat.ActionHandler;

/**
 * The PID screens the engine opens from its activity: sign-in (PIDManagementActivity; its result is the sign-in's
 * outcome) and the profile page (a browser tab; nothing comes back).
 */
public final class PinkfongIDActivityResultLauncher {
    private PinkfongIDActivityResultLauncher() {
    }

    public static final class Login implements DefaultLifecycleObserver {
        private final ActivityResultRegistry registry;
        public ActivityResultLauncher<Intent> launcher;

        public Login(ActivityResultRegistry registry) {
            this.registry = registry;
        }

        /** The owner's lifecycle keeps this launcher while the owner lives (MembershipProxy only holds it weakly). */
        public void register(LifecycleOwner owner) {
            owner.getLifecycle().addObserver(this);
            launcher = registry.register("pid_login", owner, new ActivityResultContracts.StartActivityForResult(), new ActionHandler(this, 26));
        }
    }

    public static final class ShowProfile implements DefaultLifecycleObserver {
        private final ActivityResultRegistry registry;
        public ActivityResultLauncher<Intent> launcher;

        public ShowProfile(ActivityResultRegistry registry) {
            this.registry = registry;
        }

        /** The owner's lifecycle keeps this launcher while the owner lives (MembershipProxy only holds it weakly). */
        public void register(LifecycleOwner owner) {
            owner.getLifecycle().addObserver(this);
            launcher = registry.register("pid_show_profile", owner, new ActivityResultContracts.StartActivityForResult(), result -> {
            });
        }
    }
}
