/*
 * Extends the AppCompat dialog builder with a Params holder whose two flags are combined when the
 * dialog is shown. The button setters are overridden to return ListItem, so chains keep this type.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** The membership dialogs' builder: params.cancelable is applied when the dialog is shown. */
public class ListItem extends AlertDialog.Builder {
    public final Params params = new Params();

    public ListItem(Context context) {
        super(context);
    }

    @Override
    public ListItem setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(textId, listener);
        return this;
    }

    @Override
    public ListItem setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public AlertDialog show() {
        // Both flags must be true for back presses or outside taps to close the dialog. This call
        // replaces any setCancelable made earlier on the builder.
        setCancelable(params.cancelable && params.a);
        return super.show();
    }

    public static final class Params {
        public boolean cancelable = true;
        public boolean a = true;
    }
}
