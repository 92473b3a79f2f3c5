/*
 * Drives SSGameMsgBox's static button list and dialogs under Robolectric, and reads the results it
 * reports to the engine from EngineStub's recorded calls. Boxes are shown through the main looper,
 * so each check idles it first. The button list and prevData are static, which is why both are
 * reset before every test.
 */
package kr.co.sysavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;

import kr.co.sysavan.sscore.AppContextHolder;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.EngineStub;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The engine's message boxes: buttons, click and cancel results, the input box, reset. */
@RunWith(AppStartTestRunner.class)
public class SSGameMsgBoxTest {
    private ActivityController<Cocos2dxActivity> game;

    @Before
    public void startGame() {
        // the process started once for the whole run (InitAction is run-once): point it at this test's Application
        AppContextHolder.init(org.robolectric.RuntimeEnvironment.getApplication());
        org.robolectric.RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(kr.co.sysavan.sscore.Globals.lifecycleCallbacks);
        game = Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        SSGameMsgBox.reset();
        SSGameMsgBox.prevData = "";
    }

    @After
    public void endGame() {
        game.pause().stop().destroy();
    }

    private static AlertDialog shown() {
        // Showing a box is posted to the main looper, so the looper is idled before the newest
        // dialog is taken.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String lastArgs(String name) {
        shadowOf(Looper.getMainLooper()).idle();
        List<EngineStub.Call> calls = EngineStub.callsOf(name);
        return Arrays.toString(calls.get(calls.size() - 1).args);
    }

    @Test
    public void clickAndCancelReachTheEngine() {
        SSGameMsgBox.addBtn("Yes");
        SSGameMsgBox.addBtn("No");
        // With two buttons added, the first one shows as the positive button. Pressing the
        // negative one reports the box's id, 5, followed by 1.
        SSGameMsgBox.showMsgBox("Quit", "Leave the game?", 5, 0);
        AlertDialog box = shown();
        assertEquals("Yes", box.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        box.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("[5, 1]", lastArgs("SSGameMsgBox.onSSGameMsgBoxResult"));

        SSGameMsgBox.showMsgBox("Quit", "Really?", 6, 0);
        // Cancelling instead of clicking reports 99 after the box's id, 6.
        shown().cancel();
        assertEquals("[6, 99]", lastArgs("SSGameMsgBox.onSSGameMsgBoxResult"));
    }

    @Test
    public void inputBoxReturnsTheTypedText() {
        SSGameMsgBox.addBtn("Spare");
        // reset empties arrBtns, so the button added before it does not appear in the box.
        SSGameMsgBox.reset();
        assertTrue(SSGameMsgBox.arrBtns.isEmpty());
        SSGameMsgBox.addBtn("OK");
        SSGameMsgBox.showMsgInputBox("Name", "Who plays?", 7, 10);
        AlertDialog box = shown();
        EditText input = box.findViewById(kr.co.sysavan.ssgamelib.R.id.editTextDialogUserInput);
        input.setText("Mina");
        box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The result carries the id 7, then 0 for the single button, then the typed text.
        assertEquals("[7, 0, Mina]", lastArgs("SSGameMsgBox.onSSGameMsgInputBoxResult"));
    }
}
