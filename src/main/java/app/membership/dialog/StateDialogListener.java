/*
 * Turns a press on a state dialog button into a NoticeAdapter value for the callback in
 * StateParams, then closes the dialog. The int fixed at construction picks the value, not the
 * button id Android passes. 0 and 4 give Cancel, 2 and 3 give Confirm, and 1 or any other value
 * gives Retry.
 */
package app.membership.dialog;

import android.content.DialogInterface;

import app.callback.Callback;

import checks.ParamChecks;

public final class StateDialogListener implements DialogInterface.OnClickListener {
    public final int index;
    public final StateParams params;

    public StateDialogListener(StateParams stateParams, int index) {
        this.index = index;
        this.params = stateParams;
    }

    // index tells which dialog button this listener was created for; the callback is optional
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        StateParams stateParams = this.params;
        switch (this.index) {
            case 0:
                // The same parameter check runs in every branch, before the callback is read.
                ParamChecks.checkNotNullParameter("$params", stateParams);
                Callback callback2 = stateParams.callback;
                // With no callback nothing is reported, but the dialog is still dismissed.
                if (callback2 != null) {
                    // The callback runs before dismiss, so if it throws, the dialog stays open.
                    callback2.invoke(NoticeAdapter.Cancel);
                }
                dialogInterface.dismiss();
                return;
            case 1:
                ParamChecks.checkNotNullParameter("$params", stateParams);
                Callback callback3 = stateParams.callback;
                if (callback3 != null) {
                    callback3.invoke(NoticeAdapter.Retry);
                }
                dialogInterface.dismiss();
                return;
            case 2:
                ParamChecks.checkNotNullParameter("$params", stateParams);
                Callback callback4 = stateParams.callback;
                if (callback4 != null) {
                    // Cases 2 and 3 are identical and both report Confirm.
                    callback4.invoke(NoticeAdapter.Confirm);
                }
                dialogInterface.dismiss();
                return;
            case 3:
                ParamChecks.checkNotNullParameter("$params", stateParams);
                Callback callback5 = stateParams.callback;
                if (callback5 != null) {
                    callback5.invoke(NoticeAdapter.Confirm);
                }
                dialogInterface.dismiss();
                return;
            case 4:
                ParamChecks.checkNotNullParameter("$params", stateParams);
                Callback callback6 = stateParams.callback;
                if (callback6 != null) {
                    callback6.invoke(NoticeAdapter.Cancel);
                }
                dialogInterface.dismiss();
                return;
            // Index 5 and every negative or unlisted value report Retry, the same as case 1.
            default:
                ParamChecks.checkNotNullParameter("$params", stateParams);
                Callback callback = stateParams.callback;
                if (callback != null) {
                    callback.invoke(NoticeAdapter.Retry);
                }
                dialogInterface.dismiss();
                return;
        }
    }
}
