/*
 * Takes a picture with the helper's camera, then passes the captured bytes to
 * saveCropBitmapCoroutine on the IO dispatcher and returns whatever that call yields.
 */
package app.bridge

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.sysavan.cocos2dx.common.CameraHelper
import kr.co.sysavan.cocos2dx.common.saveCropBitmapCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class CameraCapture(
    private val cameraHelper: CameraHelper
) {
    suspend operator fun invoke(): Any? {
        // Resumes with null when the helper has no camera, so the coroutine does not stay
        // suspended with no picture on the way.
        val bitmapData = suspendCoroutine<ByteArray?> { continuation ->
            cameraHelper.camera?.takePicture(ShutterCallback.INSTANCE, null,
                PictureCallback(continuation)) ?: continuation.resume(null)
        }

        return withContext(Dispatchers.IO) {
            saveCropBitmapCoroutine(cameraHelper, bitmapData) }
    }
}
