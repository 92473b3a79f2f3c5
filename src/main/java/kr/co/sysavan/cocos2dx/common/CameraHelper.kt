/*
 * Wraps the legacy android.hardware.Camera API to show a camera preview inside a host ViewGroup,
 * switch between cameras, keep the preview turned to match the display, and cut, rotate and save
 * still images. init must run first: it stores the host view and crop rect and builds the camera
 * id order that startCamera and switchCamera walk through. startCamera and stopCamera open and
 * release the device and report numeric states to CameraProxy. currentState gates starting,
 * switching, capturing and rotation polling. mainScope runs both the 500 ms rotation poll and the
 * capture coroutine until release cancels it. The bitmap helpers decode image bytes, raising the
 * sample size after each OutOfMemoryError, then draw a rotated, cropped and, for front cameras,
 * mirrored copy.
 */
package kr.co.sysavan.cocos2dx.common

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.hardware.Camera
import android.os.Build
import android.view.Surface
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.bridge.CameraCapture
import kotlin.coroutines.resume
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import kr.co.sysavan.sscore.AppContextHolder
import kr.co.sysavan.sscore.LogHelper
import kr.co.sysavan.sscore.TaggedLogger

class CameraHelper {
	var camera: Camera? = null

	enum class State {
		Previewing,        // 프리뷰
		TakingPicture,    // 촬영중
		DoneTakingPicture,        // 촬영완료
		SavingPicture,    // 저장중
	}

	companion object {
		private val logger: TaggedLogger = LogHelper.getLoggerFor {}

		/**
		 * A path ending in "png" is saved as PNG and any other path as JPEG at quality 85. If
		 * compress returns false, check throws, so that case is handled like any other exception:
		 * the partly written file is deleted and false is returned.
		 */
		fun saveBitmapFile(bmp: Bitmap, path: String): Boolean {
			logger.debug("saveBitmapFile :$path")
			val file = File(path)
			return runCatching {
				FileOutputStream(file).use { out ->
					check(bmp.compress(if (path.endsWith("png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 85, out))
				}
				logger.debug("saveBitmapFile finish")
				true
			}.onFailure {
				file.delete()
				logger.error("saveBitmapFile failed.", it)
			}.getOrDefault(false)
		}
	}

	/**
	 * Holds the degrees last passed to setDisplayOrientation, which are also handed to the preview
	 * view.
	 */
	var displayOrientation = 0
	var currentCameraInfo: Camera.CameraInfo? = null

	@JvmField
	var preview : CameraPreviewView? = null
	/**
	 * Before init runs, the placeholder reference is empty, so startCamera builds no view and
	 * never reads this field. Indexing the empty cameraIds list then throws inside the try block,
	 * so only an error state is reported.
	 */
	lateinit var rectFCamera: RectF
	var cameraIds: List<Int> = listOf()
	/**
	 * switchCamera advances this index modulo cameraIds.size. It is kept across
	 * stopCamera/startCamera, so a restart reopens the same camera.
	 */
	var currentCameraIdsIndex = 0

	// 프리뷰 뷰를 담을 그릇으로 사용하는 레이아웃
	var surfacePlaceHolder = WeakReference<ViewGroup>(null)

	internal val localFolder: File by lazy { AppContextHolder.application.cacheDir }

	/**
	 * Holds the Surface rotation constant recorded by setRotation, or -1 before the first camera
	 * opens. checkRotation compares the live display rotation against it.
	 */
	var cameraRotation = -1

	var currentState = State.Previewing

	val mainScope = MainScope()

	fun init(vg: ViewGroup, rectFCamera: RectF, is16by9: Boolean) {
		// 카메라가 전후면이 동시에 있는지 확인한다
		this.surfacePlaceHolder = WeakReference(vg)
		this.rectFCamera = RectF(rectFCamera)
		val nCameras = Camera.getNumberOfCameras()
		val front = mutableListOf<Int>()
		val back = mutableListOf<Int>()
		repeat(nCameras) {
			val info = Camera.CameraInfo()
			Camera.getCameraInfo(it, info)
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
				front += it
			else
				back += it
		}

		if (front.isNotEmpty() && back.isNotEmpty()) {
			// 전후면 카메라가 동시에 있는 경우, 값을 서로 번갈아서 넣는다
			val lcm = lcm(front.size, back.size)
			val frontAll = MutableList(lcm / front.size) { front }.flatten()
			val backAll = MutableList(lcm / back.size) { back }.flatten()
			val frontBackAll = if (is16by9) {
				frontAll.zip(backAll)
			}
			else {
				backAll.zip(frontAll)
			}
			cameraIds = frontBackAll.flatMap { listOf(it.first, it.second) }
		}
		else {
			cameraIds = listOf(front, back).flatten()
		}

		currentState = State.Previewing
	}

	@SuppressLint("NewApi")
	private fun getDisplayRotation(): Int {
		return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			surfacePlaceHolder.get()?.display?.rotation ?: Surface.ROTATION_0
		}
		else {
			@Suppress("DEPRECATION")
			ContextCompat.getSystemService(AppContextHolder.application, WindowManager::class.java)!!.defaultDisplay.rotation
		}
	}

	private fun setRotation() {
		if (camera == null) {
			return
		}
		val rotation = getDisplayRotation()
		val degrees = when (rotation) {
			Surface.ROTATION_0 -> 0
			Surface.ROTATION_90 -> 90
			Surface.ROTATION_180 -> 180
			Surface.ROTATION_270 -> 270
			else -> throw IllegalStateException()
		}

		currentCameraInfo?.let {
			// For a back camera with orientation 90 and display rotation 90, (90-90+360)%360 gives
			// 0. For a front camera with orientation 270 at rotation 0, (360-270)%360 gives 90.
			// Nothing is applied while currentCameraInfo is null.
			val res = if (it.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
				(360 - (it.orientation + degrees) % 360) % 360
			else
				(it.orientation - degrees + 360) % 360
			camera?.setDisplayOrientation(res)
			cameraRotation = rotation
			displayOrientation = res
		}
	}

	/**
	 * Polls every 500 ms while previewing with an open camera. A rotation change restarts the
	 * camera, and startCamera then schedules a fresh poll. The loop ends once the state leaves
	 * Previewing or the camera is null.
	 */
	fun checkRotation() {
		if (currentState == State.Previewing && camera != null) {
			if (getDisplayRotation() != cameraRotation) {
				stopCamera()
				startCamera()
			}
			else {
				mainScope.launch {
					delay(500L)
					checkRotation()
				}
			}
		}
	}

	fun relayOnResume() {
		logger.debug("onResume()")
		startCamera()
	}

	fun relayOnPause() {
		stopCamera()
	}

	/**
	 * Each start removes every child of the placeholder and adds a new preview view. Any exception
	 * while opening or setting up the camera is reported as 8 when the CAMERA permission is denied
	 * and as 7 otherwise.
	 */
	fun startCamera() {
		if (currentState != State.Previewing) {
			return
		}

		preview?.setImagePreview(null)

		surfacePlaceHolder.get()?.let {
			it.removeAllViews()
			preview = CameraPreviewView(it.context, rectFCamera)
			it.addView(preview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
			CameraProxy.notifyCameraProxyState(2)
		}

		try {
			camera = Camera.open(cameraIds[currentCameraIdsIndex])
			currentCameraInfo = Camera.CameraInfo().also { Camera.getCameraInfo(cameraIds[currentCameraIdsIndex], it) }
			setRotation()
			preview?.setCamera(camera as Camera, displayOrientation)
			CameraProxy.notifyCameraProxyState(3)

			mainScope.launch {
				delay(500L)
				checkRotation()
			}
		}
		catch (e: Exception) {
			val state = when (ContextCompat.checkSelfPermission(AppContextHolder.application, Manifest.permission.CAMERA)) {
				PackageManager.PERMISSION_DENIED -> 8
				PackageManager.PERMISSION_GRANTED -> 7
				else -> throw IllegalStateException()
			}
			CameraProxy.notifyCameraProxyState(state)
		}
	}

	/**
	 * State 1 is reported even when no camera is open. The preview is detached before stopPreview
	 * and release.
	 */
	fun stopCamera() {
		CameraProxy.notifyCameraProxyState(1)
		camera?.let {
			preview?.setCamera(null, 0)
			it.stopPreview()
			it.release()
		}
		camera = null
	}

	fun switchCamera() {
		// With zero or one camera ids there is nothing to switch to. Outside Previewing the call
		// is ignored.
		if (cameraIds.size <= 1) {
			return
		}

		if (currentState == State.Previewing) {
			stopCamera()
			currentCameraIdsIndex = (currentCameraIdsIndex + 1) % cameraIds.size
			startCamera()
		}
	}

	/**
	 * Setting TakingPicture blocks startCamera, switchCamera, further captures and the rotation
	 * poll. Nothing here moves the state back to Previewing.
	 */
	fun capture(onCaptureComplete: OnCaptureComplete) {
		if (currentState != State.Previewing) {
			return
		}
		CameraProxy.notifyCameraProxyState(4)
		currentState = State.TakingPicture
		mainScope.launch { takePictureCoroutine(this@CameraHelper, onCaptureComplete) }
	}

	/**
	 * Cancelling mainScope stops the rotation poll and any capture coroutine, and later launches
	 * on it will not run. The camera itself is not stopped here.
	 */
	fun release() {
		preview?.setImagePreview(null)
		mainScope.cancel()
	}

	interface OnCaptureComplete {
		fun onCaptureComplete(
			success: Boolean,
			path: String,
		)
	}

	//////////////////////////////////////////////////////////////////////////////////
	data class Size<T : Number>(val w: T, val h: T) {
		/**
		 * Swaps width and height for 90 or 270 degree rotations, so fractional crop sizes line up
		 * with the rotated image.
		 */
		fun swapIf(cond: Boolean): Size<T> {
			return if (cond) Size(h, w) else this
		}

		fun <R : Number> map(action: (T) -> R): Size<R> {
			return Size(action(w), action(h))
		}
	}

	private fun gcd(a: Int, b: Int): Int {
		return if (b == 0) a else gcd(b, a % b)
	}

	/**
	 * For example, lcm(2, 3) = 6 / gcd 1 = 6.
	 */
	private fun lcm(a: Int, b: Int): Int {
		return (a * b) / gcd(a, b)
	}

	/**
	 * Only the bounds are decoded. size holds fractional crop width and height. For a 4000x3000
	 * image with isRotate and size (0.5, 0.8), the swap gives (0.8, 0.5), so min(3200, 1500) =
	 * 1500 and (1500+1023)/1024 = 2. Unreadable bytes leave outWidth at 0 or less, check throws,
	 * and the result is 1.
	 */
	internal fun calcSamplingSize(checkByteArray: ByteArray, isRotate: Boolean, size: Size<Float>): Int {
		return runCatching {
			val options = BitmapFactory.Options().apply {
				inJustDecodeBounds = true
			}

			BitmapFactory.decodeByteArray(checkByteArray, 0, checkByteArray.size, options)
			check(options.outWidth > 0)

			val scaledSize = Size(size.w, size.h).swapIf(isRotate)
			val remain = min(options.outWidth.toFloat() * scaledSize.w, options.outHeight.toFloat() * scaledSize.h).toInt()
			maxOf(1, (remain + 1023) / 1024)
		}.getOrElse {
			1
		}
	}

	/**
	 * Tries sample sizes from nStartSampling through 128 and returns the first decoded and cropped
	 * pair, which the caller then owns. An OutOfMemoryError in either step moves on to the next
	 * size. Undecodable bytes leave resize null, and the !! throws out of the method. If every
	 * size fails, (null, null) is returned.
	 */
	internal fun createSrcAndCropBmp(checkByteArray: ByteArray, nStartSampling: Int, cropSize: RectF, rotate: Int): Pair<Bitmap?, Bitmap?> {
		val resizeCrop = Pair<Bitmap?, Bitmap?>(null, null)
		val isRotate = rotate in listOf(90, 270)
		val crop = Size(cropSize.width().toFloat(), cropSize.height().toFloat())

		for (i in nStartSampling until 129) {
			val options = BitmapFactory.Options().apply {
				inSampleSize = i
				inPurgeable = false
			}

			val resize = try {
				// 이전에 만들었던것을 먼저  없애준다
				System.gc()
				BitmapFactory.decodeByteArray(checkByteArray, 0, checkByteArray.size, options)
			}
			catch (e: OutOfMemoryError) {
				continue
			}

			try {
				val outputSize = Size(resize!!.width, resize.height).swapIf(isRotate)
				// For a 2000x1500 decode with rotate 90 and a crop of 0.5 by 0.5, outputSize is
				// 1500x2000 and the cropped bitmap is 750x1000.
				val bitmapSize = Size(outputSize.w * crop.w, outputSize.h * crop.h).map { it.roundToInt() }
				val cropBmp = Bitmap.createBitmap(bitmapSize.w, bitmapSize.h, Bitmap.Config.RGB_565)
				logger.debug("crop = ${bitmapSize.w} ${bitmapSize.h}")

				drawCropBmp(resize, cropBmp, cropSize, rotate)
				return Pair(resize, cropBmp)
			}
			catch (e: OutOfMemoryError) {
				// 메모리가 부족하면 샘플링을 늘려서 다시 시도한다
			}

			resize?.recycle()
		}
		return resizeCrop
	}

	/** Takes the picture (shutter state 5), shows the cropped still, stops the camera and saves it: its path, or "" on failure. */
	internal suspend fun takePictureReal(): String = CameraCapture(this)() as String

	/**
	 * The pre-operations apply to source pixels in reverse order. A front-camera image is first
	 * mirrored about its vertical centre line. Then its centre moves to the origin, it is rotated,
	 * and it is shifted to the centre of the rotated size. Finally the crop rect, scaled to that
	 * size, is stretched onto the whole of cropBmp.
	 */
	private fun drawCropBmp(resize: Bitmap, cropBmp: Bitmap, cropSize: RectF, rotate: Int) {
		val isRotate = rotate in listOf(90, 270)

		val paint = Paint(Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
		// 이미지 회전하면 좌표도 회전
		val size = Size(resize.width, resize.height).swapIf(isRotate)
		val rect = RectF(
			size.w * cropSize.left,
			size.h * cropSize.top,
			size.w * cropSize.right,
			size.h * cropSize.bottom
		)

		val dest = RectF(0.0F, 0.0F, cropBmp.width * 1.0F, cropBmp.height * 1.0F)

		val mat = Matrix()
		mat.setRectToRect(rect, dest, Matrix.ScaleToFit.FILL)
		mat.preTranslate(size.w / 2.0F, size.h / 2.0F)
		mat.preRotate(rotate.toFloat())
		mat.preTranslate(-resize.width / 2.0F, -resize.height / 2.0F)

		if (currentCameraInfo?.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			mat.preScale(-1.0F, 1.0F, resize.width / 2.0F, 0.0F)
		}
		Canvas(cropBmp).drawBitmap(resize, mat, paint)
	}

	/**
	 * The stream is reopened on each pass, and the sample size rises by one after every
	 * OutOfMemoryError. A missing file or asset is logged and gives null, as does a stream the
	 * decoder cannot read.
	 */
	fun loadImage(fromAsset: Boolean, imgPath: String): Bitmap? {
		var nSampleSize = 1

		while (true) {
			try {
				val input = runCatching {
					if (fromAsset) {
						AppContextHolder.application.assets.open(imgPath)
					}
					else {
						FileInputStream(File(imgPath))
					}
				}.getOrThrow()

				return input.use {
					val options = BitmapFactory.Options()
					options.inSampleSize = nSampleSize
					BitmapFactory.decodeStream(it, null, options)
				}
			}
			catch (e: OutOfMemoryError) {
				++nSampleSize
			}
			catch (e: Exception) {
				logger.error("", e)
				return null
			}
		}
	}
}
