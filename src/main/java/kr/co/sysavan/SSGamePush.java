/*
 * Static push controls. Registering and unregistering only set the pushEnabledKey preference to
 * true or false. The badge count goes to PushNotificationManager, and first-time service setup
 * runs a StartupTask coroutine on the current activity's lifecycle scope.
 */
package kr.co.sysavan;

import kotlinx.coroutines.CoroutineScope;
import coroutines.CoroutineLauncher;

import app.calrivio.StartupTask;

import androidx.lifecycle.LifecycleOwnerKt;

import org.cocos2dx.lib.Cocos2dxActivity;

import app.push.PushNotificationManager;
import app.push.PushPrefs;

public final class SSGamePush {
    public static final SSGamePush INSTANCE = new SSGamePush();

    private SSGamePush() {
    }

    private final CoroutineScope getMainScope() {
        Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
        return activity != null ? LifecycleOwnerKt.getLifecycleScope(activity) : null;
    }

    public static final void registerPush() {
        PushNotificationManager manager = PushNotificationManager.INSTANCE;
        PushPrefs.pushEnabledKey.setValue(Boolean.TRUE);
    }

    /**
     * Nothing runs when no Cocos2dx activity is current.
     */
    public static final void registerServiceAtFirstTime() {
        CoroutineScope mainScope = INSTANCE.getMainScope();
        if (mainScope != null) {
            CoroutineLauncher.launch(mainScope, null, new StartupTask(), 3);
        }
    }

    public static final void setBadgeCnt(int badgeCount) {
        PushNotificationManager.setBadgeCount(badgeCount);
    }

    public static final void unregisterPush() {
        PushNotificationManager manager = PushNotificationManager.INSTANCE;
        PushPrefs.pushEnabledKey.setValue(Boolean.FALSE);
    }
}
