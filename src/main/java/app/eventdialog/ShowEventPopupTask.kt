package app.eventdialog

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import app.eventpopup.EventPopup
import app.update.patchItemBlock
import com.bumptech.glide.c_2
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kr.co.sysavan.sscore.AppContextHolder
import kr.co.sysavan.sspatcher.db.PatcherDatabase
import kr.co.sysavan.sspatcher.db.entity.EventPopupRecord

/**
 * Shows an event popup on the main thread and waits until it is closed. An image popup first fetches its image
 * (no image, no popup). OK opens the event's link with the referrer (in app when url_in_app). With saveRecord the
 * showing (and an OK) is added to the event's history in PatcherDatabase. Returns whether OK was pressed.
 */
class ShowEventPopupTask(private val popup: EventPopup, private val saveRecord: Boolean) {
    suspend fun run(): Boolean {
        val event = popup.event
        val image = event.dialog.imageDownloadElement
        if (event.dialog.type == 2 && (image == null || !patchItemBlock(image))) return false
        var activity: Activity? = null
        val ok = suspendCancellableCoroutine<Boolean?> { cont ->
            var shown: Dialog? = null
            val close = { pressedOk: Boolean ->
                shown?.takeIf { it.isShowing }?.dismiss()
                if (cont.isActive) cont.resume(pressedOk)
            }
            val dialog = popup.builder.create(event, { close(true) }, { close(false) })
            if (dialog == null) {
                cont.resume(null)
            } else {
                shown = dialog
                var context = dialog.context
                while (context is ContextWrapper && context !is Activity) context = context.baseContext
                activity = context as? Activity
                cont.invokeOnCancellation { dialog.dismiss() }
                dialog.show()
            }
        } ?: return false
        if (saveRecord) {
            withContext(Dispatchers.IO) {
                val dao = PatcherDatabase.get(AppContextHolder.getApplication()).getEventPopupRecordDao()
                val old = dao.get(event.eventId)
                dao.insert(EventPopupRecord(event.eventId, (old?.showCount ?: 0) + 1, (old?.okClickedAt ?: 0) + (if (ok) 1 else 0), System.currentTimeMillis()))
            }
        }
        val url = event.resolveUrlWithReferrer()
        if (ok && url.isNotEmpty()) {
            val host = activity
            if (event.urlInApp && host != null) {
                c_2.d(host, url)
            } else {
                runCatching {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    if (host == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    (host ?: AppContextHolder.getApplication()).startActivity(intent)
                }
            }
        }
        return ok
    }
}
