/*
 * Detaches a ProgressDlg's overlay layout from the view group that holds it. invoke builds a fresh
 * copy bound to the same dialog through create and runs invokeSuspend once with Unit. The body
 * never suspends, so removal finishes within that call.
 */
package kr.co.sysavan.cocos2dx.common;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ProgressDlgDismissCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * create passes this reference on, so every copy acts on the same dialog.
     */
    public final MembershipProxy.ProgressDlg $this_dismiss;

    public ProgressDlgDismissCoroutine(MembershipProxy.ProgressDlg progressDlg, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$this_dismiss = progressDlg;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ProgressDlgDismissCoroutine coroutine = (ProgressDlgDismissCoroutine) create(scope, (kotlin.coroutines.Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new ProgressDlgDismissCoroutine(this.$this_dismiss, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        View relLayout = this.$this_dismiss.relLayout;
        ViewGroup viewGroup = null;
        // relLayout must be non-null here. A layout with no parent, or with a parent that is not a
        // ViewGroup, is left as is, so a second dismiss after removal does nothing.
        ViewParent parent = relLayout.getParent();
        if (parent instanceof ViewGroup) {
            viewGroup = (ViewGroup) parent;
        }
        if (viewGroup != null) {
            viewGroup.removeView(relLayout);
        }
        return Unit.INSTANCE;
    }
}
