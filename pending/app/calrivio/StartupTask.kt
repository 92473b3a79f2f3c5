package app.calrivio

import app.push.PushNotificationManager
import org.cocos2dx.lib.Cocos2dxActivity

class StartupTask {
    // 현재 Cocos2dxActivity 가 있으면 push permission 을 요청한다
    suspend fun run() {
        // Without a current activity nothing is requested.
        val activity = Cocos2dxActivity.getActivity() ?: return
        PushNotificationManager.ensurePushPermission(activity, null, 4)
    }
}
