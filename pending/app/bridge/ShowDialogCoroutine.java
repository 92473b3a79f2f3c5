package app.bridge;

import android.app.Activity;

import app.coroutines.Continuation;
import app.dialog2.QuizDialog;
import app.calrivio.MultiTaskJob;

import core.UnitValue;

import functions.BinaryAction;

import intrinsics.SuspendMarker;

import kr.co.sysavan.sscore.Globals;

import scopes.TaskScope;

import suspending.SuspendLambda;

public final class ShowDialogCoroutine extends SuspendLambda implements BinaryAction {
    @Override
    public final Object invoke(Object a, Object continuation) {
        final ShowDialogCoroutine coroutine = (ShowDialogCoroutine) this.create((TaskScope) a, (Continuation) continuation);
        final UnitValue j = UnitValue.INSTANCE;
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
        final SuspendMarker state = SuspendMarker.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.z(object);
        final Activity activity = Globals.getActivity();
        if (activity != null) {
            new QuizDialog(activity, new MultiTaskJob(activity, 2), null).show();
        }

        return UnitValue.INSTANCE;
    }
}
