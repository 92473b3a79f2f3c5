/*
 * On API 23 and later, requests ungranted required permissions in a loop that repeats while
 * denials can still be re-asked or the user agrees to visit system settings, then asks once for
 * ungranted optional ones. The result always comes from param's denied-permission check, which may
 * end the app.
 */
package app.permission.ui

import android.os.Build
import kr.co.sysavan.sspermission.PermissionRequester
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.sysavan.sscore.SdkConfig

internal suspend fun permissionRequestFlow(
    param: PermissionParam,
    requester: PermissionRequester
): PermissionResult {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        do {
            // Recomputed on each pass, so after a settings visit only still-missing permissions
            // are asked for; e.g. required [A, B] with A already granted requests just [B].
            val requiredPerms =
                param.requiredPerms.filterNot { PermissionChecker.isPermissionGranted(it) }
            if (requiredPerms.isNotEmpty()) {
                val map = requester.request(requiredPerms)
                val deniedPerms = map.filterValues { !it }.keys.toList()
                if (deniedPerms.isEmpty()) break
                // a denied permission without rationale can no longer be requested from the app
                var cantAskAgain = false
                for (key in deniedPerms) {
                    if (!param.activity.shouldShowRequestPermissionRationale(key)) {
                        cantAskAgain = true
                        break
                    }
                }
                if (cantAskAgain) {
                    if (!param.showMoveToSystemSettingsAlertIfFail) break
                    val result = withContext(Dispatchers.Main) {
                        settingsRedirectAlert(param.activity)
                    }
                    // False means the settings screen was not opened; true loops back to recheck
                    // what the user changed there.
                    if (!result) {
                        break
                    }
                }
            } else {
                break
            }
        } while (true)
        // The outcome of this request is not inspected; the final check below covers optional
        // permissions too.
        val optionalPerms =
            param.optionalPerms.filterNot { PermissionChecker.isPermissionGranted(it) }
        requester.request(optionalPerms)
    }
    val result = param.checkDeniedPermissions()
    // 필수 권한이 부여되지 않은 경우 앱 종료
    if (param.forceFinishIfRequiredRequestFail && !result.allRequiredGranted) {
        SdkConfig.exitApp(param.activity)
    }
    return result
}
