/*
 * Shows an explanatory PermissionDialog until it has once led to every required permission being
 * granted, then has step request the permissions and returns param's denied-permission check.
 */
package app.permission.ui

import android.content.Context
import androidx.core.content.edit
import kotlinx.coroutines.suspendCancellableCoroutine
import kr.co.sysavan.sscore.AppContextHolder
import kr.co.sysavan.sscore.SdkConfig

suspend fun permissionDialogFlow(
    param: PermissionParam,
    requiredOnly: Boolean,
    step: PermissionDialogResult
): PermissionResult {
    var showDialog = false
    val prefsKey = "SHOW_PERMISSION_DIALOG"
    val prefs = AppContextHolder.getApplication().getSharedPreferences(prefsKey, Context.MODE_PRIVATE)
    // A missing key reads as true, so until the flag is cleared below the dialog depends only on
    // SdkConfig.isKorea.
    showDialog = (if (!prefs.getBoolean(prefsKey, true)) false else SdkConfig.isKorea)
    if (showDialog) {
        suspendCancellableCoroutine<Unit> { cont ->
            val dialog = PermissionDialog(
                param,
                ContinuationClickListener(cont)
            )
            dialog.setCancelable(false)
            dialog.show()
            cont.invokeOnCancellation { dialog.dismiss() }
        }
    }
    val requestParam = PermissionParam.copy(param, null, null, ArrayList(param.optionalPerms), 3)
    // Optional permissions go into the request only when the dialog was shown and requiredOnly is
    // false.
    if (requiredOnly || !showDialog) {
        requestParam.optionalPerms.clear()
    }
    step.request(requestParam)
    val result = param.checkDeniedPermissions()
    if (showDialog && result.allRequiredGranted) {
        // The flag is cleared only here, so a denial leaves it set and the next call shows the
        // dialog again.
        val sp = AppContextHolder.getApplication().getSharedPreferences(prefsKey, Context.MODE_PRIVATE)
        sp.edit {
            putBoolean(prefsKey, false)
        }
    }
    return result
}
