/*
 * Routes AppAuth's token-request callback and an activity result back to PIDManagementActivity.
 * Each handler is bound to one activity.
 */
package app.auth;


import kr.co.sysavan.pinkfongid.PIDManagementActivity;

/**
 * Handles the token response and the activity result for PIDManagementActivity.
 */
public final class ManagementResultHandler implements net.openid.appauth.AuthorizationService.TokenResponseCallback, androidx.activity.result.ActivityResultCallback {
    /**
     * Called when the token request completes.
     */
    @Override
    public void onTokenRequestCompleted(final net.openid.appauth.TokenResponse r, final net.openid.appauth.AuthorizationException e) {
        // A new PidLaunchCoroutine holding the response, the exception and the activity is passed
        // to B5.C_2.r with the activity's lifecycle scope.
        B5.C_2.r(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), null, new PidLaunchCoroutine(r, e, activity, null), 3);
    }

    /**
     * Called with the activity result.
     */
    @Override
    public void onActivityResult(Object result) {
        final androidx.activity.result.ActivityResult actResult = (androidx.activity.result.ActivityResult) result;
        // Any code other than 0 counts as success: -1 (RESULT_OK) gives true, and 0
        // (RESULT_CANCELED) gives false.
        activity.handleAuthResponse(actResult.getResultCode() != 0, actResult.getData());
    }

    public final PIDManagementActivity activity;

    public ManagementResultHandler(final PIDManagementActivity res_act) {
        activity = res_act;
    }
}
