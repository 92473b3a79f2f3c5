package kr.co.sysavan.pinkfongid;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.auth.PidError;
import app.auth.UnauthorizedResult;
import app.bridge.MembershipAuthCallback;
import net.openid.appauth.AuthorizationException;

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
            launcher = registry.register("pid_login", owner, new ActivityResultContracts.StartActivityForResult(), Login::onResult);
        }

        /** RESULT_OK (with the access token) is a sign-in; anything else fails with the error the screen returned. */
        static void onResult(ActivityResult result) {
            UnauthorizedResult authResult;
            if (result.getResultCode() == -1) {
                authResult = new UnauthorizedResult(true, null);
            } else {
                AuthorizationException error = result.getData() == null ? null : AuthorizationException.fromIntent(result.getData());
                authResult = new UnauthorizedResult(false, PidError.fromThrowable(
                        error != null ? error : AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW));
            }
            MembershipAuthCallback.AUTH_RESULT.invoke(authResult);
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
