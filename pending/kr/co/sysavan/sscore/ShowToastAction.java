package kr.co.sysavan.sscore;

import android.widget.Toast;

import async.TaskScope;

import base.VoidResult;

import functions.Action;

import resume.Resumable;

import step.StepLambda;

import suspension.SuspendState;

/**
 * Shows the captured message as a long toast. The application context is used, so no Activity is
 * held.
 */
public final class ShowToastAction extends StepLambda implements Action {
    public final String $message;

    public ShowToastAction(String str, Resumable continuation) {
        super(2, continuation);
        this.$message = str;
    }

    @Override
    public final Resumable create(Object obj, Resumable continuation) {
        return new ShowToastAction(this.$message, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowToastAction) create((TaskScope) obj, (Resumable) obj2))
                .invokeStep(VoidResult.INSTANCE);
    }

    @Override
    public final Object invokeStep(Object obj) {
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.z(obj);
        Toast.makeText(AppContextHolder.getApplication(), this.$message, 1).show();
        return VoidResult.INSTANCE;
    }
}
