/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is a host program, not rebuilt here): it keeps
 * the current activity, holds the placeholder (a layer under its GL view), runs "GL thread" work on the main
 * looper, and offers the immersive-mode and keep-screen-on switches that the game screen calls.
 */
package org.cocos2dx.lib;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class Cocos2dxActivity extends AppCompatActivity {
    private static WeakReference<Cocos2dxActivity> current = new WeakReference<>(null);

    protected FrameLayout mSurfaceViewPlaceHolder;
    private final Handler glHandler = new Handler(Looper.getMainLooper());
    private final Runnable keepScreenOnEnd = () -> getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    static {
        EngineStub.load();
    }

    public static Cocos2dxActivity getActivity() {
        return current.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = new WeakReference<>(this);
        mSurfaceViewPlaceHolder = new FrameLayout(this);
        setContentView(mSurfaceViewPlaceHolder);
        // The GL view lies over the placeholder in the content's frame, beside it, not in it: the movie player and
        // the camera put their views into the placeholder and clear it when they end.
        addContentView(onCreateView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onResume() {
        super.onResume();
        current = new WeakReference<>(this);
    }

    @Override
    protected void onDestroy() {
        glHandler.removeCallbacks(keepScreenOnEnd);
        if (current.get() == this) {
            current = new WeakReference<>(null);
        }
        super.onDestroy();
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    public void runOnGLThread(Runnable runnable) {
        glHandler.post(runnable);
    }

    /** What the engine asks of the app at its start. */
    public JSONObject getEnvJson() {
        return new JSONObject();
    }

    public void useImmersiveMode() {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.systemBars());
    }

    /** Keeps the screen on until told otherwise. */
    public void useKeepScreenOn() {
        glHandler.removeCallbacks(keepScreenOnEnd);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Keeps the screen on for the given time. */
    public void useKeepScreenOn(long millis) {
        useKeepScreenOn();
        glHandler.postDelayed(keepScreenOnEnd, millis);
    }
}
