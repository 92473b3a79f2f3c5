package app.membership.auth;

import android.content.Context;

import app.di.ServiceLocator;

/** Whether a PID user is signed in (the billing gateway's sign-in state). */
public final class MembershipAuth {
    private MembershipAuth() {
    }

    public static boolean isLoggedIn(Context context) {
        return ServiceLocator.createProductUseCase(context).getIsLoggedIn();
    }
}
