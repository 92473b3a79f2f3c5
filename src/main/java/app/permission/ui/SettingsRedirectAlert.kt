/*
 * Asks, through a non-cancelable AwaitableDialog, whether to open system settings, and if so opens
 * this app's settings page and suspends until the process comes back to the foreground. Returns
 * false only when the dialog's answer is false; after the settings round trip it returns true.
 */
package app.permission.ui

import kr.co.sysavan.tracingworld.R

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.appcompat.app.AlertDialog
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kr.co.sysavan.sscore.AppContextHolder
import dialogs.AwaitableDialog

/**
 * @return 설정 화면에 간 여부
 */
internal suspend fun settingsRedirectAlert(activity: Activity?): Boolean {
    // activity must not be null; the !! throws otherwise.
    val alertDialogBuilder = AwaitableDialog(activity!!, R.style.SSPermissionSettingsAlert)
    val builder = alertDialogBuilder.builder
    builder.setTitle(R.string.ss_permission_settings_title)
    alertDialogBuilder.positiveText = builder.context.getString(R.string.ss_permission_settings_go)
    alertDialogBuilder.positiveAction = { true }
    alertDialogBuilder.negativeText = builder.context.getString(R.string.ss_permission_settings_cancel)
    alertDialogBuilder.negativeAction = { false }
    builder.setCancelable(false)
    // If await() returns false, settings are not opened and false is returned.
    if (!alertDialogBuilder.await()) return false
    return suspendCancellableCoroutine<Unit> { cont ->
        val lifeCycle = ProcessLifecycleOwner.get().lifecycle
        // resumes once the app comes back to the foreground from the settings screen
        val lifeCycleObserver = object : DefaultLifecycleObserver {
            // Needed because LifecycleRegistry replays onStart to a newly added observer when the
            // process is already started; without this flag the coroutine would resume at once,
            // before settings opened.
            private var wentToBackground = false

            override fun onStop(owner: LifecycleOwner) {
                wentToBackground = true
            }

            override fun onStart(owner: LifecycleOwner) {
                if (!wentToBackground) return
                // Removing itself first keeps later foreground returns from reaching a finished
                // continuation.
                lifeCycle.removeObserver(this)
                if (cont.isActive) cont.resume(Unit)
            }
        }
        lifeCycle.addObserver(lifeCycleObserver)
        // On cancellation the observer is removed so it does not outlive the coroutine.
        cont.invokeOnCancellation { lifeCycle.removeObserver(lifeCycleObserver) }
        var failWhenOpenPackagePage = false
        try {
            val packageURI =
                Uri.parse("package:" + AppContextHolder.getApplication().packageName)
            val packageSettingsIntent =
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(packageURI)
            activity?.startActivity(packageSettingsIntent)
        } catch (_: Throwable) {
            failWhenOpenPackagePage = true
        }
        // If the app's own details page cannot be opened, falls back to the general app list in
        // settings; a failure there is ignored.
        if (failWhenOpenPackagePage) {
            try {
                val settingsIntent = Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)
                activity?.startActivity(settingsIntent)
            } catch (_: Throwable) {
            }
        }
    }.let { true }
}
