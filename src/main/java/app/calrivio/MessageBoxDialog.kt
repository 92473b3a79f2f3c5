/*
 * Builds and shows an Android AlertDialog for a message box request, taking the button labels from
 * the shared SSGameMsgBox.arrBtns. The cancel path and every button report through listeners that
 * carry the type, the requestId and the optional input field. Button listeners also get the button
 * count minus one. When the type is "inputbox", an inflated layout adds a text field, and the
 * listeners receive that field.
 */
package app.calrivio

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import kotlinx.coroutines.CoroutineScope
import kr.co.sysavan.SSGameMsgBox
import kr.co.sysavan.sscore.AppContextHolder
import kr.co.sysavan.sscore.Globals
import kr.co.sysavan.ssgamelib.R

class MessageBoxDialog(
    private val title: String,
    private val message: String,
    private val type: String,
    private val requestId: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = show()

    // 제목/메시지와 SSGameMsgBox 의 버튼 목록으로 AlertDialog 를 띄운다 (type 이 "inputbox" 면 입력칸 추가)
    fun show() {
        // The current activity is the dialog's context, so show has to run while that activity
        // exists and on its UI thread.
        val activity = Globals.getActivity()
        val builder = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
        var inputText: EditText? = null
        if (type == "inputbox") {
            // The inflater comes from the application context, while the dialog itself uses the
            // activity.
            val inflater = AppContextHolder.application.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialogView = inflater.inflate(R.layout.msginputbox, null)
            builder.setView(dialogView)
            inputText = dialogView.findViewById(R.id.editTextDialogUserInput)
        }
        // The cancel listener is set for every type, and inputText stays null unless the type is
        // "inputbox".
        builder.setOnCancelListener(MsgBoxCancelListener(type, requestId, inputText))

        // arrBtns is read at show time, so it must already hold this request's labels. A count of
        // 0 or more than 3 matches no branch and leaves the dialog without buttons.
        val buttonCount = SSGameMsgBox.arrBtns.size
        when (buttonCount) {
            1 -> {
                val listener = MsgBoxClickListener(type, requestId, inputText, 0)
                builder.setPositiveButton(SSGameMsgBox.arrBtns[0], listener)
            }
            2 -> {
                // One listener instance is shared by both buttons and is given 1, which marks a
                // two-button box.
                val listener = MsgBoxClickListener(type, requestId, inputText, 1)
                builder.setPositiveButton(SSGameMsgBox.arrBtns[0], listener)
                builder.setNegativeButton(SSGameMsgBox.arrBtns[1], listener)
            }
            3 -> {
                val listener = MsgBoxClickListener(type, requestId, inputText, 2)
                builder.setPositiveButton(SSGameMsgBox.arrBtns[0], listener)
                builder.setNeutralButton(SSGameMsgBox.arrBtns[1], listener)
                builder.setNegativeButton(SSGameMsgBox.arrBtns[2], listener)
            }
        }
        builder.show()
    }
}
