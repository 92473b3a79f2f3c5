/*
 * Runs as a suspend block with a CoroutineScope receiver. invoke copies it through create with the
 * scope in L$0 and runs invokeSuspend once. invokeSuspend starts the job without waiting for it
 * and returns Unit at once.
 */
package kr.co.sysavan.sscore;

import coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Starts AppLaunchJob in the given scope. The job is stored in LaunchStats.pendingJob, which
 * replaces any earlier job.
 */
public final class LaunchAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;

    public LaunchAction(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create always uses arity 2, whatever arity this instance was built with.
        LaunchAction launchAction = new LaunchAction(2, continuation);
        launchAction.L$0 = obj;
        return launchAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LaunchAction) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The block doesn't wait for the job, so pendingJob is set while the job may still be
        // running.
        LaunchStats.pendingJob =
                CoroutineLauncher.launch((CoroutineScope) this.L$0, null, new AppLaunchJob(2, null), 3);
        return Unit.INSTANCE;
    }
}
