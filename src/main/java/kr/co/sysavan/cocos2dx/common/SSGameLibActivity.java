/*
 * A base Cocos2dx activity that wires the host-side libraries at creation and answers host-client
 * messages. The constructor sets immersive mode and a keep-screen-on duration, and attaches a
 * permission delegate to the lifecycle. onCreate applies those two settings and then runs
 * initLibs, which makes this activity the HostClientProxy listener and registers the membership
 * launchers. Client messages then arrive at onMessageFromClient and are handled by key.
 */
package kr.co.sysavan.cocos2dx.common;

import kotlin.text.StringsKt;



import B5.C_2;

import app.bridge.PermissionCheckTask;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.Z_2;

import java.lang.ref.WeakReference;

import kr.co.sysavan.SSGamePermission;
import kr.co.sysavan.SSGameProperty;
import kr.co.sysavan.SSGamePush;
import kr.co.sysavan.sscore.MarketLauncher;
import kr.co.sysavan.sscore.SdkConfig;
import kr.co.sysavan.sspermission.SSPermissionActivityResultDelegate;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

public abstract class SSGameLibActivity extends Cocos2dxActivity implements HostClientProxy.OnMessageFromClientListener {
    public final SSPermissionActivityResultDelegate permissionDelegate;
    private ProgressBar progressBar;
    private final boolean immersiveMode;
    private final long timeMillisToKeepScreenOn;

    public SSGameLibActivity() {
        // Mask 3 selects both defaults: immersive mode on and 300000 ms of keep-screen-on.
        this(false, 0L, 3, null);
    }

    public SSGameLibActivity(boolean immersiveMode, long timeMillisToKeepScreenOn, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Bit 0 replaces immersiveMode with true, and bit 1 replaces the duration with 300000. For
        // example, mask 2 with false keeps immersive mode off but uses 300000 ms.
        this((mask & 1) != 0 ? true : immersiveMode, (mask & 2) != 0 ? 300000L : timeMillisToKeepScreenOn);
    }

    public SSGameLibActivity(boolean immersiveMode, long timeMillisToKeepScreenOn) {
        this.immersiveMode = immersiveMode;
        this.timeMillisToKeepScreenOn = timeMillisToKeepScreenOn;
        androidx.activity.result.ActivityResultRegistry activityResultRegistry = getActivityResultRegistry();
        SSPermissionActivityResultDelegate delegate = new SSPermissionActivityResultDelegate(activityResultRegistry);
        // Created in the constructor and added as a lifecycle observer, so the delegate is in
        // place before onCreate and receives lifecycle events from creation on.
        getLifecycle().addObserver(delegate);
        this.permissionDelegate = delegate;
    }

    private final void initLibs() {
        // The listener is static, so a later activity running initLibs replaces this one as the
        // receiver of client messages.
        HostClientProxy.INSTANCE.setListener(this);
        MoviePlayerProxy.setPlaceHolder(this.mSurfaceViewPlaceHolder);
        ViewGroup viewGroup = this.mSurfaceViewPlaceHolder;
        CameraProxy.setPlaceHolder(viewGroup);
        SSGameProperty.setEncryptMode(true);
        SSGamePush.setBadgeCnt(0);
        MembershipProxy.INSTANCE.registerMembershipProxyLaunchers(this);
        // Only a weak reference is handed over. The strong reference stays in permissionDelegate
        // for this activity's lifetime.
        SSGamePermission.INSTANCE.setPermissionDelegate$ssgamelib_release(new WeakReference<>(this.permissionDelegate));
    }

    @Override
    public JSONObject getEnvJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("cmsid", SdkConfig.getCmsId());
            String storeAppId = SdkConfig.storeAppId;
            json.put("marketid", storeAppId);
            json.put("publishstore", MarketLauncher.currentMarket().marketKey);
            // camera_enable is set, to "false", only when no camera feature is reported. On
            // devices with a camera, the key is absent.
            if (!getPackageManager().hasSystemFeature("android.hardware.camera.any")) {
                json.put("camera_enable", "false");
            }
            return json;
        } catch (Throwable th) {
            // Failures such as a JSONException from put are rethrown unchanged, not wrapped.
            throw sneakyThrow(th);
        }
    }

    public boolean getImmersiveMode() {
        return this.immersiveMode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getImmersiveMode()) {
            useImmersiveMode();
        }
        long keepScreenOnMillis = this.timeMillisToKeepScreenOn;
        // A zero or negative duration skips the keep-screen-on call entirely.
        if (keepScreenOnMillis > 0) {
            useKeepScreenOn(keepScreenOnMillis);
        }
        initLibs();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    @Override
    public void onMessageFromClient(String key, String msg) {
        // Keys match case-insensitively, and any unmatched key is ignored. Toast duration 0 is the
        // short length.
        if ("toast".equalsIgnoreCase(key)) {
            Toast.makeText(this, msg, 0).show();
        } else if ("check_permission".equalsIgnoreCase(key)) {
            C_2.r(Z_2.f(this), null, (scope, cont) -> new PermissionCheckTask(this).invoke((kotlin.coroutines.Continuation) cont), 3);
        } else if ("movie_mode".equalsIgnoreCase(key)) {
            // "true" in any letter case calls the no-argument useKeepScreenOn. Any other value,
            // including null, uses the 300000 ms duration.
            if (StringsKt.equals(msg, "true", true)) {
                useKeepScreenOn();
            } else {
                useKeepScreenOn(300000L);
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the original Throwable is thrown unchanged. The RuntimeException return
        // type only lets callers write throw sneakyThrow(th); the method never returns.
        throw (T) thrown;
    }
}
