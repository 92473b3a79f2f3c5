/*
 * Restores the quiz options after the shake animation. When it ends, optionsLayout goes back to
 * translation 0 and every option view is made clickable again, which undoes the disabling done by
 * the answer click. Because Animator.cancel also calls onAnimationEnd, a cancelled shake restores
 * them too. The other callbacks only check their argument.
 */
package app.dialog2;

import android.animation.Animator;
import android.view.View;

import java.util.Iterator;
import java.util.List;

import checks.ParamChecks;

public final class RootAnimatorListener implements Animator.AnimatorListener {
    public final QuizDialog fragment;

    public RootAnimatorListener(QuizDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        ParamChecks.checkParameterNotNull("animator", animator);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ParamChecks.checkParameterNotNull("animator", animator);
        QuizDialog fragment = this.fragment;
        View view = fragment.optionsLayout;
        if (view != null) {
            view.setTranslationX(0.0f);
            Iterator<View> it = ((List<View>) fragment.optionViews.getValue()).iterator();
            while (it.hasNext()) {
                it.next().setClickable(true);
            }
            return;
        }
        // Reached only when optionsLayout is null, in which case no option is made clickable
        // again.
        ParamChecks.throwUninitializedProperty("root");
        throw null;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        ParamChecks.checkParameterNotNull("animator", animator);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        ParamChecks.checkParameterNotNull("animator", animator);
    }
}
