/*
 * Drives PermissionHelperActivity.launch from a coroutine and plays the system's part by hand.
 * Each test launches the helper for the camera and takes the start intent off the host screen. It
 * builds the helper from that intent, waits for the helper's permission request, then answers it
 * through onRequestPermissionsResult. The caller's Deferred is checked for the final
 * PermissionResult. The answer makes a hop through a background dispatcher, so completion is
 * polled with waitUntil rather than settled by one idle of the main looper.
 */
package kr.co.sysavan.sspermission

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.permission.ui.PermissionParam
import app.permission.ui.PermissionResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kr.co.sysavan.AppStartTestRunner
import kr.co.sysavan.tracingworld.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * PermissionHelperActivity.launch: a transparent screen asks the system and hands the answer back to the
 * caller; after a permanent denial SettingsRedirectAlert offers the app's settings page.
 */
@RunWith(AppStartTestRunner::class)
class PermissionHelperActivityTest {
    private val camera = Manifest.permission.CAMERA
    private lateinit var host: ActivityController<PermissionTestActivity>
    /**
     * Every helper built by launchHelper is kept here so tearDown can close it along with the
     * host; closeAll then idles the main looper for 701 ms.
     */
    private val helpers = mutableListOf<ActivityController<PermissionHelperActivity>>()

    @Before
    fun setUp() {
        host = Robolectric.buildActivity(PermissionTestActivity::class.java).setup()
    }

    @After
    fun tearDown() = PermissionTestActivity.closeAll(host, *helpers.toTypedArray())

    @Test
    fun helperAsksAndHandsTheAnswerBack() {
        val (helper, answer) = launchHelper()
        val request = awaitRequest(helper.get())
        // The grant is recorded on the application before the result is delivered, so the app-wide
        // permission state agrees with the granted result array.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera)
        helper.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitUntil { answer.isCompleted }
        assertTrue(answer.getCompleted().allRequiredGranted)
        assertTrue(helper.get().isFinishing)
    }

    @Test
    fun permanentDenialOffersSettingsAndRechecksOnReturn() {
        // The app is in the foreground (the process lifecycle outlives the activities of earlier tests).
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // Forcing ON_RESUME gives a known starting state, so the ON_STOP and ON_START further down
        // form a real trip to the background and back.
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        val (_, answer) = denyForGood()
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        // The alert is identified by its settings title string, which tells it apart from other
        // dialogs the sandbox may have shown.
        assertEquals(host.get().getString(R.string.ss_permission_settings_title), alert.findViewById<TextView>(R.id.alertTitle)!!.text)
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The positive button must start the system's app-details settings page, with a package:
        // URI built from the host's package name.
        val settings = shadowOf(host.get()).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + host.get().packageName, settings.dataString)

        // The app goes to the background for the settings page, where the user allows the permission, and comes back.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera)
        // The answer is still pending at this point; after ON_START it is expected to complete,
        // reporting the grant that was made while the app was in the background.
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        waitUntil { answer.isCompleted }
        assertTrue(answer.getCompleted().allRequiredGranted)
    }

    @Test
    fun settingsDeclinedLeavesTheRequiredDeniedAndFinishes() {
        val (_, answer) = denyForGood()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitUntil { answer.isCompleted }
        // The camera was the single permission in the first list, so declining leaves exactly it
        // in deniedRequiredPermissions.
        assertEquals(listOf(camera), answer.getCompleted().deniedRequiredPermissions)
        // The host screen is expected to be finishing as well once the user declines.
        assertTrue(host.get().isFinishing)
    }

    /** The user denies the camera and ticks "don't ask again" (no rationale is shown any more). */
    private fun denyForGood(): Pair<ActivityController<PermissionHelperActivity>, Deferred<PermissionResult>> {
        val launched = launchHelper()
        val request = awaitRequest(launched.first.get())
        // Reporting no rationale after a denial is how the platform signals "don't ask again", and
        // that is what leads to the settings alert.
        shadowOf(host.get().packageManager).setShouldShowRequestPermissionRationale(camera, false)
        launched.first.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // The alert arrives after the background hop, so it is polled for; the answer must still
        // be open because the user has not chosen anything in the alert yet.
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertFalse(launched.second.isCompleted)
        return launched
    }

    /** A caller asks for the camera (required) through the helper screen, which the system then starts. */
    private fun launchHelper(): Pair<ActivityController<PermissionHelperActivity>, Deferred<PermissionResult>> {
        // The camera goes in the first list, which the results report under required permissions;
        // the second list is empty.
        val param = PermissionParam(host.get(), arrayListOf(camera), arrayListOf<String>(), 0)
        // launch suspends until the helper answers, so it runs inside async on MainScope. The
        // Deferred lets the test watch for completion without blocking the main thread it has to
        // keep pumping.
        val answer = MainScope().async { PermissionHelperActivity.launch(host.get()) { it.request(param) } }
        idle()
        // The helper is not started automatically. Instead, the intent the host tried to start is
        // taken and used to build the helper through setup().
        val intent = shadowOf(host.get()).nextStartedActivity
        assertEquals(PermissionHelperActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(PermissionHelperActivity::class.java, intent).setup().also { helpers += it } to answer
    }

    private fun awaitRequest(helper: PermissionHelperActivity) =
        shadowOf(helper).let { shadow ->
            waitUntil { shadow.lastRequestedPermission != null }
            // The recorded request is returned after checking it asks for the camera alone, so its
            // requestCode and permission array can be echoed back in the result.
            shadow.lastRequestedPermission.also { assertEquals(listOf(camera), it.requestedPermissions.toList()) }
        }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The request hops to a background dispatcher and back, so the main looper is run until it arrives. */
    private fun waitUntil(condition: () -> Boolean) {
        // The wait gives up after 5000 ms with an IllegalStateException saying "timed out".
        // Between checks it drains the main looper and sleeps 5 ms, which gives the background
        // dispatcher time to post back.
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(5)
        }
    }
}
