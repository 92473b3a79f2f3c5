/*
 * Produces one value for the quiz dialog per kind each time invoke is called. Kind 0 gives a shake
 * animator for the options layout, kind 1 gives the list of ten option TextViews, and any other
 * kind calls QuizDialog.showSuper and returns Unit. Every call builds a new result, and nothing is
 * cached in this class.
 */
package app.dialog2;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


import collections.CollectionUtils;

import java.util.ArrayList;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import checks.ParamChecks;

public final class LazyViewFactory extends Lambda implements Function0 {
    public final int kind;
    public final QuizDialog fragment;

    public LazyViewFactory(QuizDialog quizFragment, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = quizFragment;
    }

    @Override
    public final Object invoke() {
        QuizDialog fragment = this.fragment;
        switch (kind) {
            case 0:
                {
                    // Horizontal shake of the options layout
                    PropertyValuesHolder holder = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, -20f, 20f);
                    LinearLayout optionsLayout = fragment.optionsLayout;
                    if (optionsLayout == null) {
                        ParamChecks.throwUninitializedProperty("root");
                        throw null;
                    }
                    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(optionsLayout, holder);
                    // Each pass moves from -20 to 20 px in 100 ms. Five repeats in reverse mode
                    // (2) give 6 passes and 600 ms, ending at -20 px, which RootAnimatorListener
                    // then resets to 0.
                    animator.setDuration(100L);
                    animator.setRepeatCount(5);
                    animator.setRepeatMode(2);
                    animator.addListener(new RootAnimatorListener(fragment));
                    return animator;
                }
            case 1:
                {
                    // Views are looked up in this array's order, and each id is passed to
                    // ParamChecks.checkNotNull before the cast to TextView.
                    Integer[] shuffledOptionIds = {2131362266, 2131362267, 2131362268, 2131362269, 2131362270, 2131362271, 2131362272, 2131362273, 2131362274, 2131362275};
                    Iterable optionIdList = (Iterable) CollectionUtils.listOf(shuffledOptionIds);
                    ArrayList result = new ArrayList<>(CollectionUtils.sizeOrDefault(optionIdList));
                    for (Number id : (Iterable<Number>) optionIdList) {
                        View view = fragment.findViewById(id.intValue());
                        ParamChecks.checkNotNull(view);
                        result.add((TextView) view);
                    }
                    return result;
                }
            default:
                QuizDialog.showSuper(fragment);
                return Unit.INSTANCE;
        }
    }
}
