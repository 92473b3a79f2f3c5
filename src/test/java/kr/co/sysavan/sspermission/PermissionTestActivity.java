package kr.co.sysavan.sspermission;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwnerKt;

import java.lang.ref.WeakReference;
import java.time.Duration;

import app.bridge.PermissionCheckTask;
import coroutines.CoroutineLauncher;
import kotlin.coroutines.Continuation;
import kr.co.sysavan.SSGamePermission;
import kr.co.sysavan.cocos2dx.common.HostClientProxy;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.robolectric.android.controller.ActivityController;

/**
 * The game screen as far as permissions go (the real one, SSGameLibActivity, comes with the game screen):
 * it holds the permission result delegate, hands it to SSGamePermission and starts PermissionCheckTask
 * for the host message check_permission.
 */
public class PermissionTestActivity extends Cocos2dxActivity implements HostClientProxy.OnMessageFromClientListener {
    public final SSPermissionActivityResultDelegate permissionDelegate = new SSPermissionActivityResultDelegate(getActivityResultRegistry());

    public PermissionTestActivity() {
        getLifecycle().addObserver(permissionDelegate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HostClientProxy.INSTANCE.setListener(this);
        SSGamePermission.INSTANCE.setPermissionDelegate$ssgamelib_release(new WeakReference<>(permissionDelegate));
    }

    /** Closes the screens; the process lifecycle goes to the background after its 700 ms. */
    @SafeVarargs
    public static void closeAll(ActivityController<? extends Activity>... screens) {
        for (ActivityController<? extends Activity> screen : screens) {
            screen.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(701));
    }

    @Override
    public void onMessageFromClient(String key, String msg) {
        if ("check_permission".equalsIgnoreCase(key)) {
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, (scope, cont) -> new PermissionCheckTask(this).invoke((Continuation) cont), 3);
        }
    }
}
