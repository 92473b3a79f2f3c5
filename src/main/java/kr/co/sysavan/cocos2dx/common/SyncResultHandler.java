/*
 * Handles the result of an owned-items sync. It may first dismiss a progress dialog, then passes a
 * result to MembershipProxy.handleOwnedItem as SYNC_OWNED. A success is forwarded as is. An error,
 * or any other non-success, is replaced by a success built from the helper's current ownedItems
 * value, flattened by OwnedItemKt. So handleOwnedItem always receives a Result.Success from this
 * handler.
 */
package kr.co.sysavan.cocos2dx.common;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kr.co.sysavan.pinkfongid.membership.data.OwnedItemKt;
import kr.co.sysavan.pinkfongid.membership.data.Result;

import t4.c0_2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class SyncResultHandler extends Lambda implements callback.BillingCallback {
    public final MembershipProxy.ProgressDlg $progressDialog;
    public final boolean $shouldDismiss;

    public SyncResultHandler(boolean shouldDismiss, MembershipProxy.ProgressDlg progressDialog) {
        super(1);
        this.$shouldDismiss = shouldDismiss;
        this.$progressDialog = progressDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        Result result = (Result) obj;
        Intrinsics.checkNotNullParameter(result, "result");
        if (this.$shouldDismiss) {
            MembershipProxy.ProgressDlg progressDlg = this.$progressDialog;
            if (progressDlg != null) {
                progressDlg.dismiss();
            }
        }
        if (result instanceof Result.Success) {
            MembershipProxy.INSTANCE.handleOwnedItem(MembershipProxy.RequestType.SYNC_OWNED, result);
        } else {
            // On failure, fall back to the locally cached owned items
            Result.Companion companion = Result.Companion;
            // AppConfig.helper must be set before a failed sync arrives. If it is null, an
            // uninitialized-property exception naming "helper" is thrown, and the throw null line
            // is never reached.
            membership.MembershipHelper helper = config.AppConfig.helper;
            if (helper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("helper");
                throw null;
            }
            Result.Success success = Result.Companion.createSuccess(companion, OwnedItemKt.flattenOwnedItems(helper.ownedItems.getValue()));
            MembershipProxy.INSTANCE.handleOwnedItem(MembershipProxy.RequestType.SYNC_OWNED, (Result) success);
        }
        return Unit.INSTANCE;
    }
}
