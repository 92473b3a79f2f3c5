package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * An alert whose buttons answer a suspended caller: set up [builder] and the button texts and
 * actions, then await() shows it and returns the pressed button's action result (false when the
 * dialog is cancelled). A button without text is not shown.
 */
class AwaitableDialog @JvmOverloads constructor(context: Context, themeResId: Int = 0) {
    val builder: AlertDialog.Builder = AlertDialog.Builder(context, themeResId)
    var positiveText: CharSequence? = null
    var positiveAction: () -> Boolean = { true }
    var negativeText: CharSequence? = null
    var negativeAction: () -> Boolean = { false }

    suspend fun await(): Boolean = suspendCancellableCoroutine { cont ->
        fun answer(value: Boolean) {
            if (cont.isActive) cont.resume(value)
        }
        positiveText?.let { builder.setPositiveButton(it) { _, _ -> answer(positiveAction()) } }
        negativeText?.let { builder.setNegativeButton(it) { _, _ -> answer(negativeAction()) } }
        builder.setOnCancelListener { answer(false) }
        val dialog = builder.show()
        cont.invokeOnCancellation { dialog.dismiss() }
    }
}
