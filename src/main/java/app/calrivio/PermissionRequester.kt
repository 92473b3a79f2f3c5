/*
 * Requests one runtime permission through the stored activity-result delegate and hands the
 * outcome to native code on the GL queue. The request flow runs on the main thread. The grant flag
 * is written into the shared BooleanRef before the native callback is queued, and the callback
 * reads it back from there.
 */
package app.calrivio

import app.permission.ui.PermissionParam
import app.permission.ui.permissionRequestFlow
import app.permission.ui.PermissionResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.sysavan.SSGamePermission
import kr.co.sysavan.ssgamelib.SharedGLQueue
import kr.co.sysavan.sspermission.SSPermissionActivityResultDelegate

class PermissionRequester(
    private val permission: String,
    private val callback: Ref.BooleanRef,
    private val requestCode: Int,
) {
    // 권한을 요청하고 그 결과를 GL 큐로 넘긴다
    suspend fun run() {
        val delegate: SSPermissionActivityResultDelegate? = SSGamePermission.permissionDelegate.get()
        // Without a delegate no request is made, and the result counts as denied.
        val result: PermissionResult? = if (delegate != null) {
            val param = PermissionParam(
                null, null, arrayListOf(permission), 3
            )
            withContext(
                Dispatchers.Main,
            ) { permissionRequestFlow(param, delegate.permissionRequester) }
        } else {
            null
        }
        // Granted means a result came back with no denied optional permissions, so a null result
        // gives false.
        val isGranted = result != null && result.deniedOptionalPermissions.isEmpty()
        callback.element = isGranted
        val shouldRationale = !isGranted && SSGamePermission.shouldShowRequestPermissionRationale(permission)
        // The last argument is true whenever no rationale should be shown, which includes every
        // granted case.
        SharedGLQueue.INSTANCE.enqueue { SSGamePermission.INSTANCE.nativeRequestPermissionResult(requestCode, callback.element, !shouldRationale) }
    }
}
