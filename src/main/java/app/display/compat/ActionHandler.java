/*
 * Receives activity results and forwards them to static bridge callbacks: kind 26 turns a sign-in
 * result into an UnauthorizedResult for MembershipAuthCallback.AUTH_RESULT, and every other kind
 * triggers MembershipSyncCallback.SYNC_ITEMS.
 */
package app.display.compat;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.auth.BasePidException;
import app.auth.UnauthorizedResult;

import app.bridge.MembershipAuthCallback;
import app.bridge.MembershipSyncCallback;

import auth.AuthError;

import errors.ErrorMapper;

import kr.co.sysavan.pinkfongid.PinkfongIDActivityResultLauncher;
import kr.co.sysavan.pinkfongid.membership.MembershipActivityResultLauncher;

// Shared callback; the behaviour of each method is selected by kind. Built here: the activity
// results of the sign-in (kind 26) and of the membership page (any other kind); the merged class's
// other kinds wait in pending/ as ActionHandler.2.
public final class ActionHandler implements ActivityResultCallback {
    public final int kind;
    public final Object target;

    public ActionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object obj) {
        UnauthorizedResult authResult;
        ActivityResult result = (ActivityResult) obj;
        switch (this.kind) {
            case 26:
                PinkfongIDActivityResultLauncher.Login login = (PinkfongIDActivityResultLauncher.Login) this.target;
                // Throws before any callback fires if the target is null.
                Intrinsics.checkNotNullParameter(login, "this$0");
                // Only result code 0, RESULT_CANCELED, counts as failure; RESULT_OK (-1) and any
                // custom code count as success.
                boolean success = result.getResultCode() != 0;
                Intent intent = result.getData();
                if (intent != null) {
                    AuthError exception = AuthError.fromIntent(intent);
                    BasePidException error = null;
                    // The error stays null unless AuthError.fromIntent finds one in the data, in
                    // which case ErrorMapper converts it.
                    if (exception != null) {
                        int defaultCode = BasePidException.DEFAULT_CODE;
                        error = ErrorMapper.toPidException(exception);
                    }
                    intent.getStringExtra("access_token");
                    authResult = new UnauthorizedResult(success, error);
                } else {
                    authResult = new UnauthorizedResult(success, null);
                }
                // AUTH_RESULT is invoked on every path, cancellation included.
                MembershipAuthCallback.AUTH_RESULT.invoke(authResult);
                return;
            default:
                MembershipActivityResultLauncher.MembershipPage membershipPage = (MembershipActivityResultLauncher.MembershipPage) this.target;
                Intrinsics.checkNotNullParameter(membershipPage, "this$0");
                // The result's code and data are not read; any return from the page triggers a
                // sync.
                MembershipSyncCallback.SYNC_ITEMS.invoke();
                return;
        }
    }
}
