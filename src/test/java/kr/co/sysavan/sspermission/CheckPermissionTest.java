package kr.co.sysavan.sspermission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

import kr.co.sysavan.AppStartTestRunner;
import kr.co.sysavan.cocos2dx.common.HostClientProxy;
import kr.co.sysavan.tracingworld.R;

import org.cocos2dx.lib.EngineStub;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host message check_permission: the app's required permissions that the manifest declares are asked
 * for; once they are granted the engine hears SUCCESS_ALL.
 */
@RunWith(AppStartTestRunner.class)
public class CheckPermissionTest {
    private PermissionTestActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(PermissionTestActivity.class).setup().get();
        EngineStub.calls.clear();
    }

    @Test
    public void requiredGrantedSendsSuccessAll() {
        HostClientProxy.onMessageFromClient("check_permission", "");
        shadowOf(Looper.getMainLooper()).idle();
        answerGranted(activity);
        assertSuccessAll();
    }

    /** The system dialog asked for the required permissions: the user grants them. */
    static void answerGranted(PermissionTestActivity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(activity.getResources().getStringArray(R.array.permission_required)),
                Arrays.asList(request.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertSuccessAll() {
        List<EngineStub.Call> sent = EngineStub.callsOf("HostClientProxy.nativeSendMessageToClient");
        assertEquals(1, sent.size());
        assertArrayEquals(new Object[] {"check_permission", "SUCCESS_ALL"}, sent.get(0).args);
    }
}
