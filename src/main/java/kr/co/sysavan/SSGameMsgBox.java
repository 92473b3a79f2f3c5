/*
 * Shows message and input boxes by launching a MessageBoxDialog in the lifecycle scope of the
 * current Cocos2dx activity, and skips a box whose title, message and max match the previous one.
 * Results go the other way: msgBoxMessageInternal queues a MsgBoxResultJob on SharedGLQueue, and
 * the native result callbacks are declared here.
 */
package kr.co.sysavan;

import coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import app.calrivio.MsgBoxResultJob;
import app.calrivio.MessageBoxDialog;

import android.annotation.SuppressLint;

import androidx.lifecycle.LifecycleOwnerKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import kr.co.sysavan.ssgamelib.SharedGLQueue;

import org.cocos2dx.lib.Cocos2dxActivity;

import static checks.ParamChecks.checkParam;

@SuppressLint({"StaticFieldLeak"})
public final class SSGameMsgBox {

    // addBtn fills this list; reset swaps in a new list instead of clearing it, so a reference
    // taken earlier keeps the old buttons.
    public static ArrayList<String> arrBtns = new ArrayList<>();

    // 직전에 띄운 박스의 "제목_메시지_마지막 인자" 키. 같은 키가 연달아 오면 다시 띄우지 않는다.
    public static String prevData = "";

    public static final SSGameMsgBox INSTANCE = new SSGameMsgBox();

    private SSGameMsgBox() {
    }

    public static final void msgBoxMessageInternal(String type, int id, int keyCode, String text) {
        checkParam("type", type);
        MsgBoxResultJob r =new MsgBoxResultJob(type, id, keyCode, text);
        SharedGLQueue.INSTANCE.enqueue(r);
    }

    public static final native void onSSGameMsgBoxResult(int id, int result);

    public static final native void onSSGameMsgInputBoxResult(int id, int result, String text);

    public static final void addBtn(String btn) {
        checkParam("btn", btn);
        arrBtns.add(btn);
    }

    public static final void showMsgInputBox(String title, String msg, int min, int max) {
        checkParam("title", title);
        checkParam("msg", msg);
        String prev = prevData;
        Object[] formatArgs = new Object[]{title, msg, max};
        // For example, title "T", msg "Hi" and max 2 give "T_Hi_2"; a repeat call, or one that
        // differs only in case, is not shown. min is passed on as the dialog id.
        String key = String.format(Locale.US, "%s_%s_%d", Arrays.copyOf(formatArgs, 3));
        // prevData is updated even when the box is skipped, and showMsgBox shares it, so an input
        // box that matches the last message box is also skipped; reset does not clear it.
        prevData = key;
        if (!key.equalsIgnoreCase(prev)) {
            showInternal(title, msg, "inputbox", min);
        }

    }

    public static final void showMsgBox(String title, String msg, int min, int max) {
        checkParam("title", title);
        checkParam("msg", msg);
        String prev = prevData;
        Object[] formatArgs = new Object[]{title, msg, max};
        String key = String.format(Locale.US, "%s_%s_%d", Arrays.copyOf(formatArgs, 3));
        prevData = key;
        if (!key.equalsIgnoreCase(prev)) {
            showInternal(title, msg, "msgbox", min);
        }

    }

    public static final void reset() {
        arrBtns = new ArrayList<>();
    }

    public static final Job showInternal(String title, String msg, String type, int id) {
        checkParam("title", title);
        checkParam("msg", msg);
        checkParam("type", type);
        CoroutineScope scope = INSTANCE.getMainScope();
        // With no current activity, nothing is shown and null is returned.
        return scope != null ? CoroutineLauncher.launch(scope, null, new MessageBoxDialog(title, msg, type, id), 3) : null;
    }

    private final CoroutineScope getMainScope() {
        Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
        return activity != null ? LifecycleOwnerKt.getLifecycleScope(activity) : null;
    }

}
