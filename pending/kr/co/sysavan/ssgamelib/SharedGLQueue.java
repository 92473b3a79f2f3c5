package kr.co.sysavan.ssgamelib;

import app.bridge.DeferredActionTask;

import e4.b_2;

import app.coroutines.d_2;
import app.coroutines.k_2;

import org.cocos2dx.lib.Cocos2dxActivity;

import t5.a_2;

public final class SharedGLQueue {
    public static final SharedGLQueue INSTANCE = new SharedGLQueue();

    private SharedGLQueue() {
    }

    private static final void invokeAction(a_2 action) {
        action.f();
    }

    public final void enqueue(a_2 action) {
        Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
        // With no current activity the action is dropped without running and without any error.
        if (activity != null) {
            activity.runOnGLThread(() -> invokeAction(action));
        }
    }

    // Runs the action on the GL thread and suspends until it has produced its result.
    public final <T> Object execute(a_2 action, d_2<? super T> continuation) {
        // The action runs inside the task queued on the GL thread, never on the calling thread.
        k_2 safeContinuation = new k_2(b_2.k(continuation));
        INSTANCE.enqueue(new DeferredActionTask(6, safeContinuation, action));
        Object o = safeContinuation.a();
        l5.a_2 coroutineSuspended = l5.a_2.COROUTINE_SUSPENDED;
        return o;
    }
}
