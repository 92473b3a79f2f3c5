/*
 * Runs one patch check: optionally launches a test-mode toast, chooses the version URL
 * (PatchManager's override first, else a test or live host), prepares a progress dialog when
 * interactive, then calls runPatchCheck, with the dialog passed to patchResultCoroutine
 * afterwards.
 */
package app.update

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.co.sysavan.sscore.AppContextHolder
import kr.co.sysavan.sscore.ShowTestModeToast
import kr.co.sysavan.sscore.SdkConfig
import app.patchui.PatchDialog
import app.R

suspend fun patchMainCoroutine(
    c: PatchConfig,
) {
    PatchManager.logger().debug("startPatch")

    val isTestMode = com.bumptech.glide.d_2.m()

    //테스트 모드일 경우 toast 로
    if (isTestMode) {
        // Launched in the application scope, so the toast neither delays nor is cancelled with
        // this run.
        AppContextHolder.applicationScope.launch(Dispatchers.Main) {
            ShowTestModeToast(2, null).invokeSuspend(Unit)
        }
    }

    //업데이트 url
    val url = PatchManager.versionUrlSetting() ?: if (isTestMode) {
        "https://app.service.stagehost.example/version/${SdkConfig.getCmsId()}_${SdkConfig.ssVariant}"
    } else {
        "https://fs.patchhost.example/app/version/${SdkConfig.getCmsId()}_${SdkConfig.ssVariant}"
    }

    // Stays null for non-interactive runs; progress, start and result steps then skip dialog work.
    var progressDialog: PatchDialog? = null
    try {
        if (c.isInteractive) {
            val activity = c.activity
            val message = AppContextHolder.getApplication().getString(R.string.PATCH_PREPARE)
            val createdDialog = withContext(Dispatchers.Main) {
                createPatchDialog(activity, message)
            }
            progressDialog = withContext(Dispatchers.Main) {
                // Assigned only once awaited, so earlier cancellation leaves null for cleanup.
                awaitPatchDialog(createdDialog)
            }
        }

        PatchManager.runPatchCheck(url, progressDialog, c)
    } finally {
        // The dialog is cleaned up even when the patch was cancelled
        withContext(NonCancellable) {
            patchResultCoroutine(progressDialog)
        }
    }
}
