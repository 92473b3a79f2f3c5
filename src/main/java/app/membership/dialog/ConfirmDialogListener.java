/*
 * Turns a press on a membership notice button into a ConfirmAction for the ProductPurchaseHandler
 * in ConfirmParams, then closes the dialog. ConfirmDialogs builds one listener per button with a
 * fixed int. onClick switches on that int rather than on the button id Android passes, so each
 * button's action is fixed when the dialog is built. Indexes 3, 6, 11 and 13 report Login; every
 * other value, including negative ones and any past 14, reports Confirm.
 */
package app.membership.dialog;

import android.content.DialogInterface;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    /**
     * Set once. ConfirmDialogs uses 0, 1, 7, 9, 12, 13, 14 and 15.
     */
    public final int index;
    /**
     * Shared by all listeners of one dialog; only its callback is read here.
     */
    public final ConfirmParams params;

    public ConfirmDialogListener(ConfirmParams confirmParams, int index) {
        this.index = index;
        this.params = confirmParams;
    }

    // index tells which dialog button this listener was created for
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The which argument is never read. Example: the restore-choice dialog wires 12 to its
        // later button and 13 to its login button, so later reports Confirm and login reports
        // Login.
        switch (this.index) {
            case 0:
                ConfirmParams confirmParams = this.params;
                ConfirmAction action = ConfirmAction.Confirm;
                // The handler runs before dismiss, so if it throws, dismiss is skipped and the
                // dialog stays open.
                confirmParams.callback.invoke(action);
                dialogInterface.dismiss();
                return;
            case 1:
                ConfirmParams confirmParams2 = this.params;
                ConfirmAction action2 = ConfirmAction.Confirm;
                confirmParams2.callback.invoke(action2);
                dialogInterface.dismiss();
                return;
            case 2:
                ConfirmParams confirmParams3 = this.params;
                ConfirmAction action3 = ConfirmAction.Confirm;
                confirmParams3.callback.invoke(action3);
                dialogInterface.dismiss();
                return;
            case 3:
                ConfirmParams confirmParams4 = this.params;
                // This is the first of the four Login cases; the others are 6, 11 and 13. Every
                // branch differs only in the action passed.
                ConfirmAction action4 = ConfirmAction.Login;
                confirmParams4.callback.invoke(action4);
                dialogInterface.dismiss();
                return;
            case 4:
                ConfirmParams confirmParams5 = this.params;
                ConfirmAction action5 = ConfirmAction.Confirm;
                confirmParams5.callback.invoke(action5);
                dialogInterface.dismiss();
                return;
            case 5:
                ConfirmParams confirmParams6 = this.params;
                ConfirmAction action6 = ConfirmAction.Confirm;
                confirmParams6.callback.invoke(action6);
                dialogInterface.dismiss();
                return;
            case 6:
                ConfirmParams confirmParams7 = this.params;
                ConfirmAction action7 = ConfirmAction.Login;
                confirmParams7.callback.invoke(action7);
                dialogInterface.dismiss();
                return;
            case 7:
                ConfirmParams confirmParams8 = this.params;
                ConfirmAction action8 = ConfirmAction.Confirm;
                confirmParams8.callback.invoke(action8);
                dialogInterface.dismiss();
                return;
            case 8:
                ConfirmParams confirmParams9 = this.params;
                ConfirmAction action9 = ConfirmAction.Confirm;
                confirmParams9.callback.invoke(action9);
                dialogInterface.dismiss();
                return;
            case 9:
                ConfirmParams confirmParams10 = this.params;
                ConfirmAction action10 = ConfirmAction.Confirm;
                confirmParams10.callback.invoke(action10);
                dialogInterface.dismiss();
                return;
            case 10:
                ConfirmParams confirmParams11 = this.params;
                ConfirmAction action11 = ConfirmAction.Confirm;
                confirmParams11.callback.invoke(action11);
                dialogInterface.dismiss();
                return;
            case 11:
                ConfirmParams confirmParams12 = this.params;
                ConfirmAction action12 = ConfirmAction.Login;
                confirmParams12.callback.invoke(action12);
                dialogInterface.dismiss();
                return;
            case 12:
                ConfirmParams confirmParams13 = this.params;
                ConfirmAction action13 = ConfirmAction.Confirm;
                confirmParams13.callback.invoke(action13);
                dialogInterface.dismiss();
                return;
            case 13:
                ConfirmParams confirmParams14 = this.params;
                // Index 13 is the login button of the restore-choice dialog.
                ConfirmAction action14 = ConfirmAction.Login;
                confirmParams14.callback.invoke(action14);
                dialogInterface.dismiss();
                return;
            case 14:
                ConfirmParams confirmParams15 = this.params;
                ConfirmAction action15 = ConfirmAction.Confirm;
                confirmParams15.callback.invoke(action15);
                dialogInterface.dismiss();
                return;
            // Index 15, from the other-account notice, lands here and reports Confirm, as does any
            // unlisted value.
            default:
                ConfirmParams confirmParams16 = this.params;
                ConfirmAction action16 = ConfirmAction.Confirm;
                confirmParams16.callback.invoke(action16);
                dialogInterface.dismiss();
                return;
        }
    }
}
