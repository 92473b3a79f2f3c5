/*
 * Opens a QuizDialog on the main thread for a given purpose code. Results go back to the game by
 * enqueueing a KidsLockResultTask on SharedGLQueue.
 */
package kr.co.sysavan.cocos2dx.common;

import app.bridge.CameraStateTask;
import app.bridge.KidsLockResultTask;

import app.dialog2.QuizDialog;

import android.app.Activity;
import android.os.Handler;

import java.util.Objects;

import kr.co.sysavan.sscore.Globals;
import kr.co.sysavan.sscore.MainThread;
import kr.co.sysavan.ssgamelib.SharedGLQueue;

public final class KidsLockProxy {

    public static final KidsLockProxy INSTANCE = new KidsLockProxy();

    private KidsLockProxy() {
    }

    public final native void nativeSendKidsLockResult(boolean success, int purpose);

    public final void sendKidsLockResult(boolean success, int purpose) {
        // The task takes purpose first and success second, the reverse of this method's parameter
        // order.
        SharedGLQueue.INSTANCE.enqueue(new KidsLockResultTask(purpose, success));
    }

    public static final void showKidsLock(int purpose) {
        ((Handler) MainThread.handler.getValue()).post(() -> {
            Activity activity = Globals.getActivity();
            // If no activity is current, this throws NullPointerException on the main thread and
            // no dialog is shown.
            Objects.requireNonNull(activity);
            // Both tasks carry the same purpose and differ only in the second value: 1 for the
            // task passed first to the dialog, 2 for the one passed second.
            CameraStateTask confirmTask = new CameraStateTask(purpose, 1);
            CameraStateTask denyTask = new CameraStateTask(purpose, 2);
            QuizDialog dlg = new QuizDialog(activity, confirmTask, denyTask);
            dlg.show();
        });
    }
}
