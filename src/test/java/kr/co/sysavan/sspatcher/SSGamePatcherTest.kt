/*
 * Runs SSGamePatcher against a MockWebServer that serves a version file, a patch list and two
 * patch files, then checks what the engine is told through EngineStub. serve() builds the version
 * JSON pointing at the list, which names a.txt and b.txt with checksums from the patcher's own MD5
 * function. A test can change the app version, the forced update, b's checksum or the events.
 * setUp clears the patcher's statics, database, prefs and files because they outlive a test, and
 * points the version and content host settings at this server. Room access runs on a separate
 * thread through off, and await idles the main looper while the patcher works.
 */
package kr.co.sysavan.sspatcher

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.patcher.DownloadElement
import app.patcher.VersionConfigParser
import app.update.PatchManager
import content.ContentHelper
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kr.co.sysavan.AppStartTestRunner
import kr.co.sysavan.SSGamePatcher
import kr.co.sysavan.sscore.AppContextHolder
import kr.co.sysavan.sscore.LaunchStats
import kr.co.sysavan.sspatcher.db.PatcherDatabase
import kr.co.sysavan.sspatcher.db.entity.EventPopupRecord
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.cocos2dx.lib.EngineStub
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** The patcher from the game screen: SSGamePatcher.initPatcher / showEvents against the game's servers (MockWebServer). */
@RunWith(AppStartTestRunner::class)
class SSGamePatcherTest {
    private val server = MockWebServer()
    /**
     * Maps request paths to bodies; any path missing from it answers 404.
     */
    private val files = HashMap<String, String>()
    /**
     * The version path answers with whatever this holds at request time, so serve() can replace it
     * before initPatcher.
     */
    private var version = JSONObject()
    private lateinit var activity: PatcherTestActivity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(PatcherTestActivity::class.java).setup().get()
        EngineStub.calls.clear()
        // Patch info, list data and the database instance are static, so they are cleared to keep
        // one test's state out of the next.
        PatchManager.patchInfo = null
        PatchManager.listData = null
        PatcherDatabase.instance = null
        // statics, and with them the app the code holds (its files), outlive a test in this sandbox
        val app = AppContextHolder.getApplication()
        app.deleteDatabase("sspatcher_db")
        app.getSharedPreferences("pref_patcher", 0).edit().clear().commit()
        listOf("version.json", "list.json", "a.txt", "b.txt").forEach { File(app.filesDir, it).delete() }
        // Reset so that only the test that sets this flag starts without version info.
        SSGamePatcher.setStartWithoutVersionInfo(false)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                if (path.startsWith("/version/")) return MockResponse().setBody(version.toString())
                return files[path]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
            }
        }
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        // Every path under /version/ returns the version JSON, whatever file name the patcher
        // appends.
        AppContextHolder.getAppMetaData().putString("sspatcher.version_url", url("/version/"))
        // The content host is given as host and port only, without a scheme.
        AppContextHolder.getAppMetaData().putString("sscore.http_content_host", "127.0.0.1:" + server.port)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /** The game's servers are on this machine. */
    private fun url(path: String) = "http://127.0.0.1:" + server.port + path

    /** Room refuses the main thread. */
    private fun <T> off(block: () -> T): T {
        var result: Result<T>? = null
        // runCatching keeps any exception so getOrThrow rethrows it on the test thread, and join
        // makes the result visible before it is read.
        val thread = Thread { result = runCatching(block) }
        thread.start()
        thread.join()
        return result!!.getOrThrow()
    }

    private fun md5(text: String): String {
        // ContentHelper.getMD5 works on files, so the text goes through a temp file. Using the
        // patcher's own function keeps the expected sums in the same format it compares.
        val file = File.createTempFile("md5", ".txt").apply { writeText(text) }
        return ContentHelper.getMD5(file).also { file.delete() }
    }

    /** A version file (app version 1.0 is installed) whose list names the two patch files a.txt and b.txt. */
    private fun serve(appVersion: Double = 1.0, force: Boolean = false, bChecksum: String = md5("bee"), events: JSONArray = JSONArray()) {
        files["/files/a.txt"] = "ay"
        files["/files/b.txt"] = "bee"
        val list = JSONArray()
            .put(JSONObject().put("url", url("/files/a.txt")).put("checksum", md5("ay")))
            .put(JSONObject().put("url", url("/files/b.txt")).put("checksum", bChecksum))
        // The list nests its entries under data.data, and getListConfig returns the outer data
        // object, as the first test asserts.
        files["/list.json"] = JSONObject().put("data", JSONObject().put("data", list)).toString()
        // The installed app is 1.0; the list's checksum is left empty.
        version = JSONObject()
            .put("app_info", JSONObject().put("version", appVersion).put("force_update", force).put("notice", "new version"))
            .put("list_data", JSONObject().put("url", url("/list.json")).put("checksum", ""))
            .put("events", events)
    }

    private fun await(condition: () -> Boolean) {
        // This polls for up to 500 rounds of 10 ms, then the final assert reports the failure.
        for (i in 0 until 500) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    /**
     * Args are turned into lists so calls can be compared with listOf values.
     */
    private fun calls(name: String) = EngineStub.callsOf("SSGamePatcher.$name").map { it.args.toList() }

    /**
     * Update and retry dialogs are appcompat dialogs found through ShadowDialog, while the event
     * popup is a framework AlertDialog found through ShadowAlertDialog.
     */
    private fun latestAppCompatDialog() = ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>().lastOrNull()

    @Test
    fun initPatcherFetchesTheListAndTheFilesTheEngineAsksFor() {
        serve()
        SSGamePatcher.initPatcher("1", "app")
        await { calls("onPatchComplete").isNotEmpty() }

        assertEquals(1, calls("onCheckToBeUpdatedFile").size)
        // Two status reports arrive, (1, 2) and (2, 2), one for each of the list's two files.
        assertEquals(listOf(listOf<Any>(1, 2), listOf<Any>(2, 2)), calls("onNotiDownloadStatus"))
        val a = url("/files/a.txt")
        assertTrue(SSGamePatcher.isPatchFileExist(a))
        assertEquals("ay", SSGamePatcher.getTextDataFromUrl(a))
        assertEquals(md5("ay"), SSGamePatcher.calcMD5(SSGamePatcher.getPatchFilePath(a)))
        // The stored list config equals the list file's outer data object.
        assertEquals(JSONObject(files["/list.json"]!!).getJSONObject("data").toString(), SSGamePatcher.getListConfig())
        assertTrue(File(AppContextHolder.getApplication().filesDir, "version.json").isFile)
    }

    @Test
    fun asShippedThePatcherServersFilesKeepHttp() {
        // Reads the meta-data from the package manager and copies only its content host into
        // AppContextHolder's settings; the version URL is read from the same shipped meta-data.
        val shipped = activity.packageManager.getApplicationInfo(activity.packageName, PackageManager.GET_META_DATA).metaData
        AppContextHolder.getAppMetaData().putString("sscore.http_content_host", shipped.getString("sscore.http_content_host"))
        val file = shipped.getString("sspatcher.version_url") + "a.txt"
        // With the shipped host, the resolved URL equals the one given, so its http scheme is
        // kept.
        assertEquals(file, DownloadElement(file, md5("ay"), "a.txt", false).resolvedUrl.value)
    }

    @Test
    fun aFileWhoseMd5DiffersIsNotKept() {
        serve(bChecksum = md5("something else"))
        SSGamePatcher.initPatcher("1", "app")
        await { calls("onPatchComplete").isNotEmpty() }

        // b.txt is still counted in the status reports, but it is not kept, and calcMD5 on its
        // path returns an empty string.
        assertEquals(listOf(listOf<Any>(1, 2), listOf<Any>(2, 2)), calls("onNotiDownloadStatus"))
        assertTrue(SSGamePatcher.isPatchFileExist(url("/files/a.txt")))
        assertFalse(SSGamePatcher.isPatchFileExist(url("/files/b.txt")))
        assertEquals("", SSGamePatcher.calcMD5(SSGamePatcher.getPatchFilePath(url("/files/b.txt"))))
    }

    @Test
    fun aForcedUpdateClosesTheGame() {
        // Version 2.5 is above the installed 1.0 and the update is forced, so a dialog appears;
        // its negative button finishes the game's activity.
        serve(appVersion = 2.5, force = true)
        SSGamePatcher.initPatcher("1", "app")
        await { latestAppCompatDialog()?.isShowing == true }
        latestAppCompatDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        await { activity.isFinishing }
        // Only the version file was requested, so neither the list nor any patch file was fetched.
        assertEquals(1, server.requestCount)
    }

    @Test
    fun serverDownAsksToRetryOrQuit() {
        // The server is shut down before initPatcher, so the version request fails and a dialog
        // offers retry or quit.
        server.shutdown()
        SSGamePatcher.initPatcher("1", "app")
        await { latestAppCompatDialog()?.isShowing == true }
        latestAppCompatDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        await { activity.isFinishing }
        // Quitting after the failure leaves no download status reports.
        assertTrue(calls("onNotiDownloadStatus").isEmpty())
    }

    @Test
    fun startWithoutVersionInfoCompletesWithTheServerDown() {
        server.shutdown()
        // With this flag, the patcher completes even though the version request fails, and the
        // game stays open.
        SSGamePatcher.setStartWithoutVersionInfo(true)
        SSGamePatcher.initPatcher("1", "app")
        await { calls("onPatchComplete").isNotEmpty() }
        assertFalse(activity.isFinishing)
    }

    @Test(expected = IllegalStateException::class)
    fun anotherCmsIdIsRefused() {
        // initPatcher with cms id "2" throws IllegalStateException, where "1" is accepted in the
        // other tests.
        SSGamePatcher.initPatcher("2", "app")
    }

    /**
     * One alert event whose start and end dates span the test's run, with a market link and an
     * expose rule of type times with value 1.
     */
    private fun alertEvent() = JSONArray().put(
        JSONObject().put("event_id", "ev1").put("start_date", "20000101000000").put("end_date", "20991231235959")
            .put("url", "market://details?id=com.example.other")
            .put("expose", JSONObject().put("type", "times").put("value", 1))
            .put("dialog", JSONObject().put("type", "alert").put("title", "Sale").put("message", "Now").put("ok_btn", "Go").put("close_btn", "Close"))
    )

    /** The event file of the version, with the app first started 7 hours ago (new installs see no outside links for 6). */
    private fun eventsReady() {
        serve(events = alertEvent())
        // patchInfo is parsed straight from the version JSON, so showEvents needs no download.
        PatchManager.patchInfo = VersionConfigParser.parse(version)
        // runBlocking waits for the DataStore edit, so the first-launch time is stored before
        // showEvents reads it.
        runBlocking { LaunchStats.dataStore.edit { it[LaunchStats.firstLaunchTimeKey] = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(7) } }
    }

    /**
     * The DAO is read through off, on a worker thread.
     */
    private fun history() = off { PatcherDatabase.get(activity).getEventPopupRecordDao().get("ev1") }

    @Test
    fun showEventsShowsTheEventAndOkOpensItsLinkWithTheReferrer() {
        eventsReady()
        SSGamePatcher.showEvents()
        await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { calls("onEventPopupClosed").isNotEmpty() }

        val opened = shadowOf(activity).nextStartedActivity
        // The link already has a query, so the referrer is appended with & and URL-encoded; its
        // utm_campaign carries the event id.
        assertTrue(opened.dataString!!, opened.dataString!!.startsWith("market://details?id=com.example.other&referrer=utm_source%3Dapp_"))
        assertTrue(opened.dataString!!.endsWith("utm_medium%3Devtpopup%26utm_campaign%3Dev1"))
        // Closing through OK reports false, once.
        assertEquals(listOf(listOf<Any>(false)), calls("onEventPopupClosed"))
        val record = history()!!
        // The history records one show and okClickedAt 1.
        assertEquals(1L, record.showCount)
        assertEquals(1L, record.okClickedAt)

        // shown within the hour: not again
        val shown = ShadowAlertDialog.getLatestAlertDialog()
        SSGamePatcher.showEvents()
        await { calls("onEventPopupClosed").size == 2 }
        // The latest dialog is still the one shown earlier, so no new popup was built, yet
        // onEventPopupClosed was still called.
        assertTrue(shown === ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun anEventShownAsOftenAsItsRuleAllowsStaysHidden() {
        eventsReady()
        val twoHoursAgo = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(2)
        // The stored record for ev1 has 2 in the place of the show count and a time two hours
        // back, so it is already shown more than the rule's value of 1.
        off { PatcherDatabase.get(activity).getEventPopupRecordDao().insert(EventPopupRecord("ev1", 2, 0, twoHoursAgo)) }
        SSGamePatcher.showEvents()
        await { calls("onEventPopupClosed").isNotEmpty() }
        // No dialog was shown in this test, even though onEventPopupClosed still fired, and the
        // existing record is left in place.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertNotNull(history())
    }
}
