/*
 * Base landscape Cocos2d-x activity that loads the native engine library and, in initialize, hands
 * the activity, the application and one GL-thread message queue to the static game service
 * helpers. Lifecycle events and activity results are passed on to the movie player and membership
 * proxies. Requests from the native client arrive through onMessageFromClient, which shows toasts
 * or runs a permission check and replies with HostClientProxy.sendMessageToClient. The progress
 * spinner exists only after setupProgressBar runs; setProgressVisible toggles it.
 */
package kr.co.sysavan.tracingworld;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import kr.co.sysavan.SSGameAppLaunch;
import kr.co.sysavan.SSGameContentProxy;
import kr.co.sysavan.SSGameIAP;
import kr.co.sysavan.SSGameIServiceAPI;
import kr.co.sysavan.SSGameLocalPush;
import kr.co.sysavan.SSGameMediaPlayer;
import kr.co.sysavan.SSGameMsgBox;
import kr.co.sysavan.SSGamePatcher;
import kr.co.sysavan.SSGameProperty;
import kr.co.sysavan.SSGamePush;
import kr.co.sysavan.SSGameUtils;
import kr.co.sysavan.anicommon.HostClientProxy;
import kr.co.sysavan.anicommon.KidsLockProxy;
import kr.co.sysavan.anicommon.MembershipProxy;
import kr.co.sysavan.anicommon.MoviePlayerProxy;
import kr.co.sysavan.ssgamelib.CommonGLQueueMessage;
import kr.co.sysavan.sspermission.PermissionChecker;
import kr.co.sysavan.sspermission.PermissionDialog;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public abstract class BaseGameActivity extends Cocos2dxActivity implements HostClientProxy.OnMessageFromClientListener {
    
    static {
        // Runs once when the class is loaded, before any instance exists, so the native code is in
        // memory before the activity starts.
        System.loadLibrary("cocos2dcpp");
    }
    
    /**
     * Kept in a field so the dialog's button callback can dismiss the same dialog it belongs to.
     */
    private PermissionDialog permissionDialog;
    /**
     * Stays null until setupProgressBar runs, and setProgressVisible checks for that.
     */
    private ProgressBar progressBar;
    
    public void setupProgressBar() {
        ViewGroup contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        // A full-screen layer that centers the spinner over the content view. It is appended to
        // the content view, so it draws above the children added before it.
        RelativeLayout progressBarLayer = new RelativeLayout(this);
        progressBarLayer.setGravity(android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.CENTER_VERTICAL);
        contentView.addView(progressBarLayer, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        
        progressBar = new ProgressBar(this);
        // Starts hidden and is shown only through setProgressVisible.
        progressBar.setVisibility(View.GONE);
        progressBarLayer.addView(progressBar, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }
    
    public final void initialize(SSGameIAP.Config ssGameIAPConfig) {
        Activity activity = this;
        Application application = getApplication();
        // Runs queued work on the Cocos2d-x GL thread
        CommonGLQueueMessage queueMessage = new CommonGLQueueMessage() {
            @Override
            public void run(Runnable r) {
                BaseGameActivity.this.runOnGLThread(r);
            }
        };
    
        HostClientProxy.INSTANCE.setQueueMessage(queueMessage);
        HostClientProxy.INSTANCE.setListener(this);
        MoviePlayerProxy.setPlaceHolder(mSurfaceViewPlaceHolder);
        MoviePlayerProxy.setQueueMessage(queueMessage);
        SSGameAppLaunch.setApplication(application);
        SSGameAppLaunch.setQueueMessage(queueMessage);
        SSGameContentProxy.setApplication(application);
        SSGameContentProxy.setQueueMessage(queueMessage);
        SSGameIAP.setApplication(application);
        SSGameIAP.setActivity(activity);
        SSGameIAP.setQueueMessage(queueMessage);
        // Comes after the application, activity and queue setters for SSGameIAP, so the helper
        // already holds them when it initializes with the given config.
        SSGameIAP.initializeSSGameIAP(ssGameIAPConfig);
        SSGameIServiceAPI.setActivity(activity);
        SSGameIServiceAPI.setQueueMessage(queueMessage);
        SSGameLocalPush.setApplication(application);
        SSGameMediaPlayer.setActivity(activity);
        SSGameMediaPlayer.setLayoutParent(getWindow().getDecorView().findViewById(android.R.id.content));
        SSGameMediaPlayer.setQueueMessage(queueMessage);
        SSGameMsgBox.setActivity(activity);
        SSGameMsgBox.setQueueMessage(queueMessage);
        SSGamePatcher.setActivity(activity);
        SSGamePatcher.setApplication(application);
        SSGamePatcher.setQueueMessage(queueMessage);
        SSGameProperty.setApplication(application);
        SSGameProperty.setEncryptMode(true);
        SSGamePush.setApplication(application);
        // Each call to initialize resets the badge count to zero.
        SSGamePush.setBadgeCnt(0);
        SSGameUtils.setApplication(application);
        SSGameUtils.setActivity(activity);
        KidsLockProxy.INSTANCE.setActivity(activity);
        KidsLockProxy.INSTANCE.setQueueMessage(queueMessage);
        MembershipProxy.INSTANCE.setActivity(activity);
        MembershipProxy.INSTANCE.setApplication(application);
        MembershipProxy.INSTANCE.setQueueMessage(queueMessage);
    }
    
    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode,
                                    final Intent data) {
        
        super.onActivityResult(requestCode,
                resultCode,
                data);
    
        // Forwarded after the superclass has handled the result. Every request code reaches the
        // membership proxy, not just its own.
        MembershipProxy.INSTANCE.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected DesignedOrientation getDesignedOrientation() {
        return DesignedOrientation.Landscape;
    }
    
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        return glSurfaceView;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onMessageFromClient(String key, String value) {
        // Keys are matched without regard to case, so "Toast" also matches. Keys other than the
        // two handled here are ignored.
        if (key.equalsIgnoreCase("toast")) {
            Toast.makeText(this, value, Toast.LENGTH_SHORT).show();
        } else if (key.equalsIgnoreCase("check_permission")) {
            PermissionChecker.getInstance().setActivity(this);
            PermissionChecker.getInstance().checkPermissions();
            // The client gets an immediate reply if checking is disabled or nothing is left to
            // grant. Otherwise the reply waits for the dialog.
            if (!PermissionChecker.getInstance().isEnabled() || !PermissionChecker.getInstance().hasUngrantedPermissions()) {
                HostClientProxy.sendMessageToClient("check_permission", "SUCCESS_ALL");
                return;
            }
    
            // The callback turns checking off, so later requests return at the test above. The
            // client therefore receives SUCCESS_ALL on both paths.
            permissionDialog = new PermissionDialog(this, v -> {
                PermissionChecker.getInstance().setEnabled(false);
                permissionDialog.dismiss();
                HostClientProxy.sendMessageToClient("check_permission", "SUCCESS_ALL");
            });
    
            // Not cancelable, so the dialog cannot be closed without running the callback that
            // replies to the client.
            permissionDialog.setCancelable(false);
            permissionDialog.show();
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Only an action query parameter equal to purchaseopen in any case, for example
            // action=PurchaseOpen, is relayed to the client. An intent without data throws here
            // and is silently ignored by the empty catch.
            if (intent.getData().getQueryParameter("action") != null
                    && intent.getData().getQueryParameter("action").equalsIgnoreCase("purchaseopen")) {
                HostClientProxy.sendMessageToClient("action", "purchaseopen");
            }
        } catch (Exception e) {
        
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Runs after the superclass pause so any playing movie pauses together with the engine.
        MoviePlayerProxy.relayOnPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Runs after the superclass resume so the movie player resumes together with the engine.
        MoviePlayerProxy.relayOnResume();
    }
    
    public void setProgressVisible(boolean isVisible) {
        // Has no effect until setupProgressBar has created the spinner.
        if (progressBar != null) {
            progressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }
    
    public static final Companion companion = new Companion();
    
    public static final class Companion {
        private Companion() {
        }
    }
}
