package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.Window
import android.widget.ImageView
import app.eventpopup.EventPopup
import app.patcher.PatcherEvent

/**
 * The image kind of event popup: the event's downloaded image; a tap in its "image_ok" area (the whole image when
 * there is none) is OK, a tap in its "image_close" area or Back closes it. Areas are in the image's pixels.
 */
class ViewEventDialog(context: Context, attrs: AttributeSet?) : ImageView(context, attrs), EventPopup.Builder {
    private var onOk: () -> Unit = {}
    private var onClose: () -> Unit = {}
    private var event: PatcherEvent? = null

    init {
        adjustViewBounds = true
        scaleType = ScaleType.FIT_CENTER
    }

    override fun create(event: PatcherEvent, onOk: () -> Unit, onClose: () -> Unit): Dialog? {
        val file = event.dialog.imageDownloadElement?.resolveFile() ?: return null
        val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: return null
        setImageBitmap(bitmap)
        this.event = event
        this.onOk = onOk
        this.onClose = onClose
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(this)
        dialog.setOnCancelListener { onClose() }
        return dialog
    }

    override fun onTouchEvent(motion: MotionEvent): Boolean {
        val dialog = event?.dialog ?: return false
        if (motion.action != MotionEvent.ACTION_UP) return true
        val point = floatArrayOf(motion.x - paddingLeft, motion.y - paddingTop)
        val inverse = Matrix()
        imageMatrix.invert(inverse)
        inverse.mapPoints(point)
        val x = point[0].toInt()
        val y = point[1].toInt()
        when {
            dialog.imageClose?.contains(x, y) == true -> onClose()
            dialog.imageOk?.contains(x, y) ?: true -> onOk()
        }
        return true
    }
}
