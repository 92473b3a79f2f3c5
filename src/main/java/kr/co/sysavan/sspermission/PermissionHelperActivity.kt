/*
 * Connects a suspending caller to a transparent helper activity that handles permission requests.
 * launch places the block and a deferred in a shared static slot, starts the activity and suspends
 * until that deferred is completed. The activity's onCreate starts launchPermissionRequest, and
 * system permission results go to the request manager's pending handler for the matching code.
 */
package kr.co.sysavan.sspermission

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import permission.PermissionCallback
import app.permission.ui.PermissionRequestManager
import permission.launchPermissionRequest

class PermissionHelperActivity : AppCompatActivity(),
    ActivityCompat.OnRequestPermissionsResultCallback {

    companion object {
        /**
         * This is a single shared slot, so a second launch before the first finishes replaces the
         * stored callback.
         */
        @JvmField
        var pendingCallback: PermissionCallback? = null

        /** Opens the transparent helper screen, runs [block] there with its request manager, and returns the block's answer. */
        @Suppress("UNCHECKED_CAST")
        suspend fun <T> launch(activity: Activity, block: suspend (PermissionRequestManager) -> T): T {
            val result = CompletableDeferred<Any?>()
            pendingCallback = PermissionCallback(block, result)
            activity.startActivity(Intent(activity, PermissionHelperActivity::class.java))
            return result.await() as T
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helper screen only hosts the permission dialog and ignores touches.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        lifecycleScope.launch {
            launchPermissionRequest(this@PermissionHelperActivity)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are ignored when there is no live manager or no pending request for the code.
        val manager = PermissionRequestManager.currentInstance.get() ?: return
        val pendingRequest = manager.pendingRequests.get(requestCode) ?: return
        // Grant codes become booleans, so [PERMISSION_GRANTED, PERMISSION_DENIED] is passed as
        // [true, false].
        pendingRequest(permissions, grantResults.map { it == PackageManager.PERMISSION_GRANTED }.toTypedArray())
    }
}
