/*
 * Builds a copy of param tied to the given activity and a PermissionRequestManager for it, then
 * runs permissionRequestFlow on the main dispatcher.
 */
package app.permission.ui

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun permissionRequestLauncher(
    param: PermissionParam,
    activity: AppCompatActivity
): PermissionResult {
    val requestParam = PermissionParam.copy(param, activity, null, null, 6)
    val requester = PermissionRequestManager(activity)
    return withContext(Dispatchers.Main) {
        permissionRequestFlow(requestParam, requester)
    }
}
