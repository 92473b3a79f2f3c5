/*
 * Keeps chained calls on this Builder type. a(int) sets the message by resource id, and the field
 * a is the same Params object as the inherited params, so both of its flags decide cancelability
 * at show time.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

/** AlertDialog.Builder under the letter names: a(id) = setMessage, a.a = cancelable. */
public final class AlertDialog {
    private AlertDialog() {
    }

    public static final class Builder extends ListItem {
        /**
         * The inherited params already exists here, because ListItem's constructor runs before
         * this field initializer.
         */
        public final Params a = params;

        public Builder(Context context) {
            super(context);
        }

        public Builder a(int messageId) {
            setMessage(messageId);
            return this;
        }

        /**
         * Overridden only so the chain returns this Builder.
         */
        @Override
        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            super.setNegativeButton(textId, listener);
            return this;
        }

        @Override
        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            super.setPositiveButton(textId, listener);
            return this;
        }
    }
}
