/*
 * Coroutine body that shows a QuizDialog on the current activity. The dialog is built with a
 * MoreAppsOverlayJob for that activity with 2 as its second argument, and null as the dialog's
 * third argument. invoke runs the body once through a fresh instance from create, with Unit as
 * input.
 */
package app.bridge;

import android.app.Activity;

import kotlin.coroutines.Continuation;
import app.dialog2.QuizDialog;
import app.calrivio.MoreAppsOverlayJob;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kr.co.sysavan.sscore.Globals;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ShowDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Object invoke(Object a, Object continuation) {
        final ShowDialogCoroutine coroutine = (ShowDialogCoroutine) this.create((CoroutineScope) a, (Continuation) continuation);
        final Unit j = Unit.INSTANCE;
        coroutine.invokeSuspend((Object) j);
        return j;
    }

    public ShowDialogCoroutine(final int arity, final Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(final Object scope, final Continuation continuation) {
        return (Continuation) new ShowDialogCoroutine(2, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object object) {
        final CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(object);
        final Activity activity = Globals.getActivity();
        // When Globals holds no activity the dialog is skipped silently, because it needs an
        // Activity to attach to.
        if (activity != null) {
            new QuizDialog(activity, new MoreAppsOverlayJob(activity, 2), null).show();
        }

        return Unit.INSTANCE;
    }
}
