package app.permission.ui

import androidx.appcompat.app.AppCompatActivity
import kr.co.sysavan.sspermission.PermissionHelperActivity
import kr.co.sysavan.sspermission.SSPermissionActivityResultDelegate

/**
 * The request step of the permission notice flow: through the game screen's result delegate when
 * there is one, else on the transparent helper screen (or on the asking activity itself).
 */
class PermissionDialogResult(private val delegate: SSPermissionActivityResultDelegate?) {
    suspend fun request(param: PermissionParam): PermissionResult {
        delegate?.let { return it.permissionRequester.request(param) }
        return if (param.useHelperActivity) {
            PermissionHelperActivity.launch(param.activity) { it.request(param) }
        } else {
            permissionRequestLauncher(param, param.activity as AppCompatActivity)
        }
    }
}
