package kr.co.sysavan.sscore;

import android.widget.Toast;

import async.TaskScope;

import base.VoidResult;

import functions.Action;

import resume.Resumable;

import step.StepLambda;

import suspension.SuspendState;

/**
 * Shows a fixed short toast through the application context.
 */
public final class ShowTestModeToast extends StepLambda implements Action {

    public ShowTestModeToast(int i, Resumable continuation) {
        super(i, continuation);
    }

    @Override
    public final Resumable create(Object obj, Resumable continuation) {
        return new ShowTestModeToast(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowTestModeToast) create((TaskScope) obj, (Resumable) obj2))
                .invokeStep(VoidResult.INSTANCE);
    }

    @Override
    public final Object invokeStep(Object obj) {
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.z(obj);
        Toast.makeText(AppContextHolder.getApplication(), "TestMode Activated", 0).show();
        return VoidResult.INSTANCE;
    }
}
