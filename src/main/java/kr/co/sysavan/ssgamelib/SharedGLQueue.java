/*
 * Moves work onto the Cocos2d-x GL thread. enqueue posts a function to the current activity's GL
 * queue, and execute does the same from a coroutine, suspending the caller until the function has
 * run and then handing back its result.
 */
package kr.co.sysavan.ssgamelib;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

import org.cocos2dx.lib.Cocos2dxActivity;

import kotlin.jvm.functions.Function0;

public final class SharedGLQueue {
    public static final SharedGLQueue INSTANCE = new SharedGLQueue();

    private SharedGLQueue() {
    }

    private static final void invokeAction(Function0 action) {
        action.invoke();
    }

    public final void enqueue(Function0 action) {
        // With no current activity the action is dropped without running.
        Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
        if (activity != null) {
            activity.runOnGLThread(() -> invokeAction(action));
        }
    }

    // Runs the action on the GL thread and suspends until it has produced its result.
    public final <T> Object execute(Function0 action, Continuation<? super T> continuation) {
        // SafeContinuation accepts the resume whether it arrives before or after getOrThrow, from
        // any thread; intercepted routes the resume through the caller's dispatcher.
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted(continuation));
        INSTANCE.enqueue(() -> {
            // Runs the action and resumes the caller with its result, or with what it throws.
            Object result;
            try {
                result = action.invoke();
            } catch (Throwable e) {
                // The failure is wrapped as a Result so resuming rethrows the exception in the
                // caller instead of losing it on the GL thread.
                result = kotlin.ResultKt.createFailure(e);
            }
            safeContinuation.resumeWith(result);
            return Unit.INSTANCE;
        });
        // Returns COROUTINE_SUSPENDED if the GL thread has not resumed yet, telling the coroutine
        // machinery to wait; if it already has, returns the value directly or throws the stored
        // exception.
        Object o = safeContinuation.getOrThrow();
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        return o;
    }
}
