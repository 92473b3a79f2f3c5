/*
 * Calls SSGamePermission.requestPermission the way the engine does and checks the single
 * nativeRequestPermissionResult call recorded by EngineStub. That call's arguments are the request
 * id, whether the permission is granted, and the neverAsk flag. Each test first sets the camera's
 * state: already granted, a check-only call, or a system request answered through ask with a
 * chosen grant and rationale. The ids 7 to 11 differ per test, so assertAnswer also proves which
 * request the answer belongs to.
 */
package kr.co.sysavan.sspermission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static kr.co.sysavan.sspermission.PermissionTestActivity.closeAll;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.List;

import kr.co.sysavan.AppStartTestRunner;
import kr.co.sysavan.SSGamePermission;

import org.cocos2dx.lib.EngineStub;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The engine's permission requests: SSGamePermission.requestPermission from the game screen. */
@RunWith(AppStartTestRunner.class)
public class SSGamePermissionTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private ActivityController<PermissionTestActivity> screen;
    private PermissionTestActivity activity;

    @Before
    public void setUp() {
        // the process started once for the whole run (InitAction is run-once): this test's Application tracks the current activity too
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(kr.co.sysavan.sscore.Globals.lifecycleCallbacks);
        screen = Robolectric.buildActivity(PermissionTestActivity.class).setup();
        activity = screen.get();
        // Calls from setup and from earlier tests are dropped, so assertAnswer's exact count of
        // one refers to this test alone.
        EngineStub.calls.clear();
    }

    /** The game screen closes, so the app goes to the background for the next test. */
    @After
    public void tearDown() {
        closeAll(screen);
    }

    @Test
    public void grantedAnswersAtOnceWithoutAsking() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // These are the same arguments that ask shows to produce a camera request. With the camera
        // already granted, no system request is made, and the answer is expected as {7, true,
        // true}.
        SSGamePermission.requestPermission(7, 1, "", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertAnswer(7, true, true);
    }

    @Test
    public void checkOnlyAnswersWithoutAsking() {
        // Here the camera is named directly and the last flag is true. No system request is
        // expected, and the ungranted camera is answered as {8, false, false}.
        SSGamePermission.requestPermission(8, 0, CAMERA, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertAnswer(8, false, false);
    }

    @Test
    public void askedAndGranted() {
        ask(9, true, false);
        assertAnswer(9, true, true);
    }

    @Test
    public void deniedCanBeAskedAgain() {
        // A denial with the rationale flag true means the app may ask again, so neverAsk comes
        // back false.
        ask(10, false, true);
        assertAnswer(10, false, false);
    }

    @Test
    public void deniedForGoodIsNeverAskAgain() {
        // A denial with the rationale flag false means the user chose not to be asked again, so
        // neverAsk comes back true.
        ask(11, false, false);
        assertAnswer(11, false, true);
    }

    /** The engine asks for the camera; the system dialog is answered, with or without a rationale to show next time. */
    private void ask(int id, boolean grant, boolean rationale) {
        SSGamePermission.requestPermission(id, 1, "", false);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {CAMERA}, request.requestedPermissions);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        }
        // The rationale flag is set before the result is delivered, since after a denial the third
        // answer value is expected to follow it inverted: true gives false (id 10), false gives
        // true (id 11).
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, rationale);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertAnswer(int id, boolean granted, boolean neverAsk) {
        List<EngineStub.Call> answers = EngineStub.callsOf("SSGamePermission.nativeRequestPermissionResult");
        // Exactly one answer is expected per request, so a duplicate or missing call fails here.
        assertEquals(1, answers.size());
        assertArrayEquals(new Object[] {id, granted, neverAsk}, answers.get(0).args);
    }
}
