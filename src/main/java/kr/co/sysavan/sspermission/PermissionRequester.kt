package kr.co.sysavan.sspermission

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleOwner
import app.permission.ui.PermissionParam
import app.permission.ui.PermissionResult
import app.permission.ui.permissionRequestFlow
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Asks the system for permissions: one request answers with each permission's grant state.
 * request(param) runs the whole flow (required ones again until granted or given up, then the
 * optional ones) through this requester.
 */
abstract class PermissionRequester {
    abstract suspend fun request(permissions: List<String>): Map<String, Boolean>

    suspend fun request(param: PermissionParam): PermissionResult = permissionRequestFlow(param, this)

    /** Asks through an activity's result registry; register() must run while the owner is created. */
    class ByActivityResultLauncher(private val registry: ActivityResultRegistry) : PermissionRequester() {
        private var launcher: ActivityResultLauncher<Array<String>>? = null
        private var pending: CancellableContinuation<Map<String, Boolean>>? = null

        fun register(owner: LifecycleOwner) {
            launcher = registry.register("ss_permission_request", owner, ActivityResultContracts.RequestMultiplePermissions()) { result ->
                val cont = pending
                pending = null
                if (cont != null && cont.isActive) cont.resume(result)
            }
        }

        override suspend fun request(permissions: List<String>): Map<String, Boolean> {
            if (permissions.isEmpty()) return emptyMap()
            val registered = launcher ?: throw IllegalStateException("register() was not called")
            return suspendCancellableCoroutine { cont ->
                pending = cont
                cont.invokeOnCancellation { if (pending === cont) pending = null }
                registered.launch(permissions.toTypedArray())
            }
        }
    }
}
