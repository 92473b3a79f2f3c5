package app.permission.ui

import androidx.core.app.ActivityCompat
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The request PermissionRequestManager runs: asks the system from the manager's activity and waits
 * until PermissionHelperActivity hands the answer to the pending entry (a PermissionResultHandler).
 */
internal class NoticeAdapter(
    private val manager: PermissionRequestManager,
    private val permissions: List<String>,
) : suspend (CoroutineScope) -> Map<String, Boolean> {

    override suspend fun invoke(scope: CoroutineScope): Map<String, Boolean> = withContext(Dispatchers.Main) {
        suspendCancellableCoroutine { cont ->
            // Activities take request codes of 16 bits only.
            val code = nextRequestCode.incrementAndGet() and 0xffff
            @Suppress("UNCHECKED_CAST")
            manager.pendingRequests[code] = PermissionResultHandler(cont, manager, code) as (Array<String>, Array<Boolean>) -> Unit
            cont.invokeOnCancellation { manager.pendingRequests.remove(code) }
            ActivityCompat.requestPermissions(manager.activity, permissions.toTypedArray(), code)
        }
    }

    private companion object {
        val nextRequestCode = AtomicInteger(0)
    }
}
