/*
 * Handles two kinds of option clicks, chosen by kind. Kind 0 is a quiz answer: it plays the
 * dialog's sound, shows index in resultText, makes every option unclickable, and one second later
 * posts a DelayedRunnable built from index and the dialog. Any other kind picks entry index of a
 * ChoiceHolder's choices and closes the owning settings window.
 */
package app.dialog2;

import callbacks.DelayedRunnable;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import checks.ParamChecks;

import controls.ChoiceHolder;
import controls.SettingsViewHolder;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    /**
     * Position of the clicked option; it is shown as text for kind 0 and used as an index into
     * choices otherwise.
     */
    public final int index;

    public DialogClickListener(int index, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    QuizDialog quizDialog = (QuizDialog) this.target;
                    ParamChecks.checkParameterNotNull("this$0", quizDialog);
                    quizDialog.soundPlayer.start();
                    TextView resultText = quizDialog.resultText;
                    if (resultText == null) {
                        ParamChecks.throwUninitializedProperty("resultText");
                        throw null;
                    }
                    int index = this.index;
                    resultText.setText(String.valueOf(index));
                    // Options stay disabled until the delayed step runs
                    for (View optionView : (List<View>) quizDialog.optionViews.getValue()) {
                        optionView.setClickable(false);
                    }
                    view.postDelayed(new DelayedRunnable(index, 2, quizDialog), 1000L);
                    return;
                }
            default:
                {
                    ChoiceHolder holder = (ChoiceHolder) this.target;
                    int index = this.index;
                    SettingsViewHolder target = holder.owner;
                    // Clicking the already selected choice skips selectChoice but still closes the
                    // window; an index outside choices throws only when it differs from selected.
                    if (index != holder.selected) {
                        SettingsViewHolder.selectChoice(target, holder.choices[index]);
                    }
                    target.settingsWindow.dismiss();
                    return;
                }
        }
    }
}
