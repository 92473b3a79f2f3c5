/*
 * Turns a dialog button click into a result code and passes it to SSGameMsgBox with the message,
 * the code and any editor text. The mode picks the mapping: 0 always sends 0, 1 maps a yes/no
 * pair, and any other mode maps a three-button choice.
 */
package app.calrivio;

import android.content.DialogInterface;
import android.widget.EditText;

import kr.co.sysavan.SSGameMsgBox;

public final class MsgBoxClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final String message;
    public final int code;
    public final EditText inputEditor;

    public MsgBoxClickListener(String message, int code, EditText inputEditor, int mode) {
        this.mode = mode;
        this.message = message;
        this.code = code;
        this.inputEditor = inputEditor;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                EditText editText = this.inputEditor;
                // Editor text is read at click time; with no editor, or a null text, null is sent
                // instead.
                SSGameMsgBox.msgBoxMessageInternal(this.message, this.code, 0, (editText == null || editText.getText() == null) ? null : this.inputEditor.getText().toString());
                return;
            case 1:
                // Only BUTTON_POSITIVE (-1) yields 0; BUTTON_NEGATIVE (-2) and every other value
                // yield 1.
                int yesNoResult = (i == -2 || i != -1) ? 1 : 0;
                EditText yesNoEditor = this.inputEditor;
                SSGameMsgBox.msgBoxMessageInternal(this.message, this.code, yesNoResult, (yesNoEditor == null || yesNoEditor.getText() == null) ? null : this.inputEditor.getText().toString());
                return;
            default:
                // Neutral button gives 1, positive 0, anything else 2.
                int choiceResult = 1;
                // For example, i = -3 keeps 1, i = -1 gives 0, and i = -2 falls through to 2.
                if (i != -3) {
                    choiceResult = 2;
                    if (i != -2 && i == -1) {
                        choiceResult = 0;
                    }
                }
                EditText choiceEditor = this.inputEditor;
                SSGameMsgBox.msgBoxMessageInternal(this.message, this.code, choiceResult, (choiceEditor == null || choiceEditor.getText() == null) ? null : this.inputEditor.getText().toString());
                return;
        }
    }
}
