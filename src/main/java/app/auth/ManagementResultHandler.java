package app.auth;

import androidx.lifecycle.Z_2;

import kr.co.sysavan.pinkfongid.PIDManagementActivity;

/**
 * Handles the token response and the activity result for PIDManagementActivity.
 */
public final class ManagementResultHandler implements D6.k_2, androidx.activity.result.b_2 {
    /**
     * Called when the token request completes.
     */
    @Override
    public void f(final D6.z_2 r, final D6.f_2 e) {
        // Passes the response and error on to a PidLaunchCoroutine that holds the activity.
        B5.C_2.r(Z_2.f(activity), null, new PidLaunchCoroutine(r, e, activity, null), 3);
    }

    /**
     * Called with the activity result.
     */
    @Override
    public void h(Object result) {
        final androidx.activity.result.a_2 actResult = (androidx.activity.result.a_2) result;
        // A nonzero p counts as a response and is passed with q to handleAuthResponse.
        activity.handleAuthResponse(actResult.p != 0, actResult.q);
    }

    public final PIDManagementActivity activity;

    public ManagementResultHandler(final PIDManagementActivity res_act) {
        activity = res_act;
    }
}
