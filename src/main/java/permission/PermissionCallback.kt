package permission

import app.permission.ui.PermissionRequestManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.CompletableDeferred
import kr.co.sysavan.sspermission.PermissionHelperActivity

/** What a caller hands to PermissionHelperActivity: the work to run with the screen's request manager, and where its answer goes. */
class PermissionCallback(
    val block: suspend (PermissionRequestManager) -> Any?,
    val result: CompletableDeferred<Any?>,
)

/**
 * Runs the pending callback on the helper screen: its PermissionRequestManager becomes the current one
 * (the screen hands the system's answers to it), the answer completes the caller's wait, and the screen closes.
 */
suspend fun launchPermissionRequest(activity: PermissionHelperActivity) {
    val callback = PermissionHelperActivity.pendingCallback
    PermissionHelperActivity.pendingCallback = null
    if (callback == null) {
        activity.finish()
        return
    }
    val manager = PermissionRequestManager(activity)
    PermissionRequestManager.currentInstance = WeakReference(manager)
    try {
        callback.result.complete(callback.block(manager))
    } catch (e: Throwable) {
        callback.result.completeExceptionally(e)
    } finally {
        activity.finish()
    }
}
