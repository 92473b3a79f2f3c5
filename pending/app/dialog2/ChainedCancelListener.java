/*
 * When the quiz dialog is cancelled, runs its onWrong callback and then forwards the cancel to a
 * wrapped listener. Either one may be null and is then skipped, and the quiz callback always runs
 * before the forwarded one.
 */
package app.dialog2;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

import checks.ParamChecks;

public final class ChainedCancelListener implements DialogInterface.OnCancelListener {
    public final QuizDialog dialog;
    /**
     * Optional listener called after onWrong with the same DialogInterface; when it is null,
     * nothing is forwarded.
     */
    public final DialogInterface.OnCancelListener cancelListener;

    public ChainedCancelListener(QuizDialog quizFragment, DialogInterface.OnCancelListener onCancelListener) {
        this.dialog = quizFragment;
        this.cancelListener = onCancelListener;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        QuizDialog fragment = this.dialog;
        ParamChecks.checkParameterNotNull("this$0", fragment);
        Function0 onIncorrect = fragment.onWrong;
        if (onIncorrect != null) {
            onIncorrect.invoke();
        }
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }
}
