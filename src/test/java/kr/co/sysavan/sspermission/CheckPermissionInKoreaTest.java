package kr.co.sysavan.sspermission;

import static kr.co.sysavan.sspermission.CheckPermissionTest.answerGranted;
import static kr.co.sysavan.sspermission.CheckPermissionTest.assertSuccessAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.permission.ui.PermissionDialog;
import kr.co.sysavan.AppStartTestRunner;
import kr.co.sysavan.cocos2dx.common.HostClientProxy;
import kr.co.sysavan.tracingworld.R;

import org.cocos2dx.lib.EngineStub;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * check_permission in Korea: the permission notice (required and optional sections, the option description,
 * the notice) comes first; closing it asks for the required permissions, and once granted the notice is not
 * shown again. The SDK reads the country once, so this runs in its own sandbox (other instrumented packages)
 * whose locale is Korean from the start.
 */
@RunWith(AppStartTestRunner.class)
@Config(qualifiers = "ko-rKR", instrumentedPackages = "app.permission.ui")
public class CheckPermissionInKoreaTest {
/** A fresh sandbox (other instrumented packages) whose locale is Korean when the SDK's settings load. */
    @Test
    public void noticeDialogFirstThenRequest() {
        PermissionTestActivity activity = Robolectric.buildActivity(PermissionTestActivity.class).setup().get();
        EngineStub.calls.clear();
        HostClientProxy.onMessageFromClient("check_permission", "");
        shadowOf(Looper.getMainLooper()).idle();

        PermissionDialog dialog = (PermissionDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // required: header, storage, footer; optional: header, camera, footer; option description; notice
        RecyclerView rows = dialog.findViewById(R.id.recyclerView);
        assertEquals(8, rows.getAdapter().getItemCount());

        dialog.findViewById(R.id.btnClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        answerGranted(activity);
        assertSuccessAll();
        assertFalse(activity.getSharedPreferences("SHOW_PERMISSION_DIALOG", Context.MODE_PRIVATE)
                .getBoolean("SHOW_PERMISSION_DIALOG", true));
    }
}
