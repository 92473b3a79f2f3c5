/*
 * Sends the _moreapps_entered message with no payload after a one-second delay.
 */
package app.bridge

import kotlinx.coroutines.delay
import kr.co.sysavan.cocos2dx.common.HostClientProxy

internal object MoreAppsEnteredNotifier {

    suspend operator fun invoke() {
        delay(1000)
        HostClientProxy.onMessageFromClient("_moreapps_entered", null)
    }

}
