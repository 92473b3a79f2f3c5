/*
 * Takes a picture and treats an exception or a blank path as failure. It then marks the state done
 * and reports the result.
 */
package kr.co.sysavan.cocos2dx.common


suspend fun takePictureCoroutine(helper: CameraHelper, complete: CameraHelper.OnCaptureComplete) {
    val filename = runCatching {
        helper.takePictureReal()
    }.getOrDefault("")

    helper.currentState = CameraHelper.State.DoneTakingPicture

    val isOk = !filename.isBlank()

    complete.onCaptureComplete(isOk, filename)
}
