/*
 * Handles the result of a restore request. It may first dismiss a progress dialog, then passes the
 * Result unchanged to MembershipProxy.handleOwnedItem as RESTORE. Success and error are not told
 * apart here; handleOwnedItem gets both.
 */
package kr.co.sysavan.cocos2dx.common;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kr.co.sysavan.pinkfongid.membership.data.Result;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class RestoreResultHandler extends Lambda implements callback.BillingCallback {
    public final MembershipProxy.ProgressDlg $progressDialog;
    public final boolean $shouldDismiss;

    public RestoreResultHandler(boolean shouldDismiss, MembershipProxy.ProgressDlg progressDialog) {
        super(1);
        this.$shouldDismiss = shouldDismiss;
        this.$progressDialog = progressDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        Result result = (Result) obj;
        Intrinsics.checkNotNullParameter(result, "result");
        // The dialog is dismissed before the result is handled. This happens only when the caller
        // asked for it and supplied a dialog; a null dialog is skipped.
        if (this.$shouldDismiss) {
            MembershipProxy.ProgressDlg progressDlg = this.$progressDialog;
            if (progressDlg != null) {
                progressDlg.dismiss();
            }
        }
        MembershipProxy.INSTANCE.handleOwnedItem(MembershipProxy.RequestType.RESTORE, result);
        return Unit.INSTANCE;
    }
}
