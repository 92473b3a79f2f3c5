/*
 * Asks for push notification permission on the current game activity. When no activity exists, the
 * task returns without doing anything.
 */
package app.calrivio

import app.push.PushNotificationManager
import kotlinx.coroutines.CoroutineScope
import org.cocos2dx.lib.Cocos2dxActivity

class StartupTask : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    // 현재 Cocos2dxActivity 가 있으면 push permission 을 요청한다
    suspend fun run() {
        val activity = Cocos2dxActivity.getActivity() ?: return
        PushNotificationManager.ensurePushPermission(activity, null)
    }
}
