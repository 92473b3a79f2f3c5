/*
 * Checks KidsLockProxy's sum quiz inside a running Cocos2dxActivity: showKidsLock opens a
 * QuizDialog, and the outcome comes back as a nativeSendKidsLockResult call recorded by
 * EngineStub, carrying a success flag and the purpose passed in. The options are read as if each
 * option's index is its value, so the right answer is the option at the sum of the two shown
 * operands.
 */
package kr.co.sysavan.cocos2dx.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import app.dialog2.QuizDialog;

import java.util.Arrays;
import java.util.List;

import kr.co.sysavan.AppStartTestRunner;
import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.sscore.Globals;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.EngineStub;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The kids lock: a sum quiz; the right answer or a cancel goes back to the engine with the purpose. */
@RunWith(AppStartTestRunner.class)
public class KidsLockProxyTest {
    private ActivityController<Cocos2dxActivity> game;

    @Before
    public void startGame() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // Lifecycle callbacks are registered before the activity is built so they see it created,
        // started and resumed.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(Globals.lifecycleCallbacks);
        game = Robolectric.buildActivity(Cocos2dxActivity.class).setup();
    }

    @After
    public void endGame() {
        // Takes the activity down after each test so the next one builds a fresh game.
        game.pause().stop().destroy();
    }

    /**
     * Idles so the posted dialog is showing, then takes the latest dialog Robolectric has seen.
     */
    private static QuizDialog quiz(int purpose) {
        KidsLockProxy.showKidsLock(purpose);
        shadowOf(Looper.getMainLooper()).idle();
        return (QuizDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Idles first so the result posted by the dialog has been delivered, then formats the last
     * call's arguments, e.g. "[true, 3]".
     */
    private static String lastResult() {
        shadowOf(Looper.getMainLooper()).idle();
        List<EngineStub.Call> calls = EngineStub.callsOf("KidsLockProxy.nativeSendKidsLockResult");
        return Arrays.toString(calls.get(calls.size() - 1).args);
    }

    /**
     * e.g. operands 4 and 5 give 9, the index of the right option.
     */
    private static int answer(QuizDialog dialog) {
        return Integer.parseInt(dialog.leftOpText.getText().toString()) + Integer.parseInt(dialog.rightOpText.getText().toString());
    }

    @Test
    public void theRightAnswerUnlocks() {
        QuizDialog dialog = quiz(3);
        int sum = answer(dialog);
        // a wrong answer asks again, the dialog stays
        int calls = EngineStub.callsOf("KidsLockProxy.nativeSendKidsLockResult").size();
        // Index 9 is wrong unless the sum is 9, in which case index 0 is used.
        TextView wrong = dialog.getOptionViews().get(sum == 9 ? 0 : 9);
        wrong.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("?", dialog.resultText.getText().toString());
        assertEquals(calls, EngineStub.callsOf("KidsLockProxy.nativeSendKidsLockResult").size());

        // The sum is read again from the dialog rather than reusing sum, since the wrong answer
        // made the quiz ask again.
        dialog.getOptionViews().get(answer(dialog)).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[true, 3]", lastResult());
    }

    @Test
    public void cancelKeepsTheLock() {
        QuizDialog dialog = quiz(4);
        // A cancel is expected to send false with the same purpose, 4.
        dialog.cancel();
        assertEquals("[false, 4]", lastResult());
    }
}
