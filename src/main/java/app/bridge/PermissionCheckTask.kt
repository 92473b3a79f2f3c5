/*
 * Shows the permission dialog for the required and optional permissions listed in the app's
 * resources, then sends SUCCESS_ALL for check_permission when no required permission is left
 * denied. Both lists are first narrowed to the names in PermissionChecker.appRequestedPermissions.
 * The dialog flow runs on the main dispatcher, and the delegate read from SSGamePermission is
 * wrapped as its result callback.
 */
package app.bridge

import app.permission.ui.PermissionChecker
import app.permission.ui.permissionDialogFlow
import app.permission.ui.PermissionDialogResult
import app.permission.ui.PermissionParam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.sysavan.cocos2dx.common.HostClientProxy
import android.app.Activity
import kr.co.sysavan.SSGamePermission
import kr.co.sysavan.sspermission.R

internal class PermissionCheckTask(
    private val activity: Activity
) {
    suspend operator fun invoke() {
        val delegate = SSGamePermission.permissionDelegate.get()
        activity.resources.let { res ->
            val requiredPerms = res.getStringArray(R.array.permission_required).toMutableList()
            val optionalPerms = res.getStringArray(R.array.permission_optional).toMutableList()
            // Keep only the permissions the app actually declares
            val checkParam = PermissionParam(this.activity, ArrayList(requiredPerms), ArrayList(optionalPerms), 0).let {
                // If both lists filter down to empty, the dialog flow is still called with those
                // empty lists.
                val reqPerms = it.requiredPerms.filterTo(mutableListOf()) { p ->
                    PermissionChecker.appRequestedPermissions.value.contains(p)
                }
                val optPerms = it.optionalPerms.filterTo(mutableListOf()) { p ->
                    PermissionChecker.appRequestedPermissions.value.contains(p)
                }
                PermissionParam.copy(it, null, ArrayList(reqPerms), ArrayList(optPerms), 1)
            }
            val callback = PermissionDialogResult(delegate)

            val result = withContext(Dispatchers.Main) {
                permissionDialogFlow(
                    checkParam,
                    true,
                    callback
                )
            }
            // If any required permission stays denied, no message is sent at all.
            if (result.deniedRequiredPermissions.isEmpty()) {
                HostClientProxy.sendMessageToClient("check_permission", "SUCCESS_ALL")
            }
        }
    }
}
