/*
 * Reports a cancelled message box to SSGameMsgBox with result code 99, keeping its message and
 * code. The text is an empty string when the box had an input editor and null otherwise.
 */
package app.calrivio;

import android.content.DialogInterface;
import android.widget.EditText;

import kr.co.sysavan.SSGameMsgBox;

public final class MsgBoxCancelListener implements DialogInterface.OnCancelListener {
    public final String message;
    public final int code;
    public final EditText inputEditor;

    public MsgBoxCancelListener(String message, int code, EditText inputEditor) {
        this.message = message;
        this.code = code;
        this.inputEditor = inputEditor;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        SSGameMsgBox.msgBoxMessageInternal(this.message, this.code, 99, this.inputEditor != null ? "" : null);
    }
}
