package kr.co.sysavan.sspermission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static kr.co.sysavan.sspermission.PermissionTestActivity.closeAll;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.List;

import app.permission.ui.PermissionDialog;
import kr.co.sysavan.AppStartTestRunner;
import kr.co.sysavan.cocos2dx.common.HostClientProxy;
import kr.co.sysavan.sscore.SdkConfig;
import kr.co.sysavan.tracingworld.R;

import org.cocos2dx.lib.EngineStub;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import sun.misc.Unsafe;

/**
 * The host message check_permission. The app's required permission (storage, declared up to API 28) is not
 * declared on this device, so nothing needs asking and the engine hears SUCCESS_ALL; in Korea the permission
 * notice comes first.
 */
@RunWith(AppStartTestRunner.class)
public class CheckPermissionTest {
    private ActivityController<PermissionTestActivity> screen;
    private PermissionTestActivity activity;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(PermissionTestActivity.class).setup();
        activity = screen.get();
        EngineStub.calls.clear();
    }

    /** The game screen closes, so the app goes to the background for the next test. */
    @After
    public void tearDown() {
        closeAll(screen);
    }

    @Test
    public void nothingRequiredHereSendsSuccessAll() {
        HostClientProxy.onMessageFromClient("check_permission", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertSuccessAll();
    }

    @Test
    public void inKoreaTheNoticeComesFirst() throws Exception {
        boolean country = setKorea(true);
        try {
            HostClientProxy.onMessageFromClient("check_permission", "");
            shadowOf(Looper.getMainLooper()).idle();
            PermissionDialog dialog = (PermissionDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // optional section: header, camera, footer; then the option description and the notice
            RecyclerView rows = dialog.findViewById(R.id.recyclerView);
            assertEquals(5, rows.getAdapter().getItemCount());
            assertTrue(EngineStub.calls.isEmpty());

            // A quick double tap: the second tap reaches the button before the dialog is gone.
            dialog.findViewById(R.id.btnClose).performClick();
            dialog.findViewById(R.id.btnClose).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertSuccessAll();

            // Shown once: with the required permissions granted the next check goes without it.
            EngineStub.calls.clear();
            HostClientProxy.onMessageFromClient("check_permission", "");
            shadowOf(Looper.getMainLooper()).idle();
            assertSame(dialog, ShadowDialog.getLatestDialog());
            assertSuccessAll();
        } finally {
            setKorea(country);
        }
    }

    private static void assertSuccessAll() {
        List<EngineStub.Call> sent = EngineStub.callsOf("HostClientProxy.nativeSendMessageToClient");
        assertEquals(1, sent.size());
        assertArrayEquals(new Object[] {"check_permission", "SUCCESS_ALL"}, sent.get(0).args);
    }

    /**
     * The SDK reads the country once, when it starts, and one sandbox serves every test (the engine's native
     * side loads into one class loader only), so the country is set here; returns the one before.
     */
    private static boolean setKorea(boolean korea) throws Exception {
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        Field field = SdkConfig.class.getField("isKorea");
        boolean before = SdkConfig.isKorea;
        unsafe.putBoolean(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), korea);
        return before;
    }
}
