package kr.co.sysavan.sscore;

import async.CoroutineLauncher;
import async.TaskScope;

import base.VoidResult;

import functions.Action;

import resume.Resumable;

import step.StepLambda;

import suspension.SuspendState;

/**
 * Starts AppLaunchJob in the given scope. The job is stored in LaunchStats.pendingJob, which
 * replaces any earlier job.
 */
public final class LaunchAction extends StepLambda implements Action {
    public Object L$0;

    public LaunchAction(int i, Resumable continuation) {
        super(i, continuation);
    }

    @Override
    public final Resumable create(Object obj, Resumable continuation) {
        LaunchAction launchAction = new LaunchAction(2, continuation);
        launchAction.L$0 = obj;
        return launchAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LaunchAction) create((TaskScope) obj, (Resumable) obj2))
                .invokeStep(VoidResult.INSTANCE);
    }

    @Override
    public final Object invokeStep(Object obj) {
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.z(obj);
        LaunchStats.pendingJob =
                CoroutineLauncher.launch((TaskScope) this.L$0, null, new AppLaunchJob(2, null), 3);
        return VoidResult.INSTANCE;
    }
}
