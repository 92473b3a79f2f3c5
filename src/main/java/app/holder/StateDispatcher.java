package app.holder;

import app.R;
import app.membership.dialog.StateDialogListener;
import app.membership.dialog.StateParams;
import app.ui.ListItem;
import kr.co.sysavan.pinkfongid.membership.data.State;

/**
 * Shows the dialog for an error state: with a callback it offers Cancel and Retry; without one
 * (retries over) only a confirm button.
 */
public final class StateDispatcher {
    private StateDispatcher() {
    }

    public static void dispatch(StateParams params) {
        ListItem builder = new ListItem(params.context);
        builder.setMessage(params.state == State.RetryOver ? R.string.msg_retry_over : R.string.msg_generic_error);
        if (params.callback != null) {
            builder.setNegativeButton(R.string.membership_cancel, new StateDialogListener(params, 0))
                    .setPositiveButton(R.string.membership_retry, new StateDialogListener(params, 1));
        } else {
            builder.setPositiveButton(R.string.membership_confirm, new StateDialogListener(params, 2));
        }
        builder.params.cancelable = false;
        builder.show();
    }
}
