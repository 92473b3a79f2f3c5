/*
 * Shows the membership notice dialogs, each with a fixed message and either a single OK button or
 * a later/login pair. Every button is hooked to a ConfirmDialogListener whose index picks the
 * ConfirmAction sent to params.callback. Each dialog has cancelable set to false on the builder
 * before show is called.
 */
package app.membership.dialog;

import kr.co.sysavan.tracingworld.R;

import app.ui.ListItem;

import com.google.android.gms.internal.ads.f_2;

public abstract class ConfirmDialogs {
    public static void showNoticeDialog(ConfirmParams params) {
        ListItem listItem = new ListItem(params.context);
        listItem.setMessage(R.string.msg_notice_other_pid);
        // The lone OK button sits in the negative slot. Index 7 reports Confirm, as do 0, 1, 9, 14
        // and 15 used by the other single-button notices, so every one of those OK presses sends
        // the same action.
        ListItem listItem2 = listItem.setNegativeButton(R.string.btn_ok, new ConfirmDialogListener(params, 7));
        listItem2.params.cancelable = false;
        // show comes last, after the buttons and cancelable have been set on the same builder.
        listItem2.show();
    }

    public static void showRetryDialog(ConfirmParams params) {
        ListItem listItem = new ListItem(params.context);
        listItem.setMessage(R.string.msg_other_market);
        ListItem listItem2 = listItem.setNegativeButton(R.string.btn_ok, new ConfirmDialogListener(params, 1));
        listItem2.params.cancelable = false;
        listItem2.show();
    }

    public static void showCancelDialog(ConfirmParams params) {
        ListItem listItem = new ListItem(params.context);
        listItem.setMessage(R.string.msg_already_owned);
        ListItem listItem2 = listItem.setNegativeButton(R.string.btn_ok, new ConfirmDialogListener(params, 0));
        listItem2.params.cancelable = false;
        listItem2.show();
    }

    public static void showLoginNoticeDialog(ConfirmParams params) {
        ListItem listItem = new ListItem(params.context);
        listItem.setMessage(R.string.msg_other_account);
        // 15 has no case of its own in ConfirmDialogListener and falls to its default, which
        // reports Confirm.
        ListItem listItem2 = listItem.setNegativeButton(R.string.btn_ok, new ConfirmDialogListener(params, 15));
        listItem2.params.cancelable = false;
        listItem2.show();
    }

    public static void showConfirmNoticeDialog(ConfirmParams params) {
        ListItem listItem = new ListItem(params.context);
        listItem.setMessage(R.string.msg_other_device);
        ListItem listItem2 = listItem.setNegativeButton(R.string.btn_ok, new ConfirmDialogListener(params, 14));
        listItem2.params.cancelable = false;
        listItem2.show();
    }

    public static void showWarningDialog(ConfirmParams params) {
        ListItem listItem = new ListItem(params.context);
        listItem.setMessage(R.string.msg_pending);
        ListItem listItem2 = listItem.setNegativeButton(R.string.btn_ok, new ConfirmDialogListener(params, 9));
        listItem2.params.cancelable = false;
        listItem2.show();
    }

    public static void showChoiceDialog(ConfirmParams params) {
        ListItem listItem = new ListItem(params.context);
        listItem.setMessage(R.string.msg_restore_choice);
        // Later gets index 12 (Confirm) and login gets 13 (Login), making this the only dialog
        // here that can report Login.
        ListItem listItem2 = listItem.setNegativeButton(R.string.btn_later, new ConfirmDialogListener(params, 12)).setPositiveButton(R.string.btn_login, new ConfirmDialogListener(params, 13));
        listItem2.params.cancelable = false;
        listItem2.show();
    }

    // The notices under the names ProductObserver calls them (one dialog each, in the same order).
    public static void showOtherPidDialog(ConfirmParams params) {
        showNoticeDialog(params);
    }

    public static void showOtherMarketDialog(ConfirmParams params) {
        showRetryDialog(params);
    }

    public static void showAlreadyOwnedDialog(ConfirmParams params) {
        showCancelDialog(params);
    }

    public static void showOtherAccountDialog(ConfirmParams params) {
        showLoginNoticeDialog(params);
    }

    public static void showOtherDeviceDialog(ConfirmParams params) {
        showConfirmNoticeDialog(params);
    }

    public static void showPendingDialog(ConfirmParams params) {
        showWarningDialog(params);
    }

    public static void showRestoreDialog(ConfirmParams params) {
        showChoiceDialog(params);
    }
}
