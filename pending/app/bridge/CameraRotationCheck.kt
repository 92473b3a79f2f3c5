/*
 * Waits 300 milliseconds, then asks the camera helper to check its rotation.
 */
package app.bridge

import kotlinx.coroutines.delay
import kr.co.sysavan.cocos2dx.common.CameraHelper

internal class CameraRotationCheck(
    private val helper: CameraHelper
) {
    suspend operator fun invoke() {
        delay(300)
        helper.checkRotation()
    }
}
