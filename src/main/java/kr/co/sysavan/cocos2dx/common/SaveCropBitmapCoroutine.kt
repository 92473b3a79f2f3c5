/*
 * Crops a captured image and saves the result. The source and cropped bitmaps are built at the
 * size of the preview's capture rectangle. The source is shown on the main thread, then the crop
 * is written as a JPEG in helper.localFolder. Returns the file path, or an empty string when there
 * is no data or the save fails.
 */
package kr.co.sysavan.cocos2dx.common

import android.graphics.RectF
import app.bridge.ShowCameraPreview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend  fun saveCropBitmapCoroutine(helper: CameraHelper, data: ByteArray?) : String {
    var filename = ""

    val bRotate = setOf(90, 270)
    // True for 90 or 270 degrees; calcSamplingSize is told whether the frame is turned.
    val rotate = helper.displayOrientation in bRotate
    val cropRect = RectF(helper.preview?.captureRateRt)

    // Missing data returns the empty filename before any bitmap work.
    if (null == data) {
        System.gc()
        return filename
    }
    val targetWidth = cropRect.width()
    val targetHeight = cropRect.height()
    val options = helper.calcSamplingSize(data, rotate, CameraHelper.Size(targetWidth, targetHeight))

    val bitmaps = helper.createSrcAndCropBmp(data, options, cropRect, helper.displayOrientation)
    val src = bitmaps.first
    val target = bitmaps.second

    @Suppress("UNCHECKED_CAST")
    withContext(Dispatchers.Main, ShowCameraPreview(helper, bitmaps.first, null) as suspend CoroutineScope.() -> Unit)

    if (null != src) {
        // The name is aniphoto_ followed by the current epoch milliseconds.
        val fileName = "aniphoto_" + System.currentTimeMillis() + ".jpg"
        val targetFile = File(helper.localFolder, fileName)
        // Assumes target is non-null whenever src is; it is recycled and its path returned only if
        // the save succeeds.
        if (CameraHelper.saveBitmapFile(target!!, targetFile.absolutePath)) {
            target.recycle()
            filename = targetFile.absolutePath
        }
    }

    System.gc()


    return filename
}
