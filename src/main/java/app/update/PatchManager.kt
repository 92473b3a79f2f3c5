/*
 * Brings the app's patch data up to date in three phases. Cached version info and list data are
 * first restored from files, preferences or bundled assets. The version config is then fetched,
 * and the user may be asked to update, which can close the app. Next the list file it names is
 * downloaded and loaded, with retry dialogs when nothing usable exists. Finally the download work
 * is handed off. patchInfo and listData are shared state across these steps, and every file touch
 * is wrapped in downloader.withLock keyed by the file's absolute path.
 */
package app.update

import kr.co.sysavan.tracingworld.R

import app.weblog.WebLogger
import android.app.Activity
import android.content.Context
import config.AppConfig
import assetutil.AssetUtils
import dialogs.AwaitableDialog
import content.ContentHelper
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kr.co.sysavan.sscore.AppContextHolder
import kr.co.sysavan.sscore.SdkConfig
import kr.co.sysavan.sscore.TaggedLogger
import org.json.JSONObject
import app.patcher.ListData
import app.patcher.VersionConfig
import app.patchui.PatchDialog

object PatchManager{
    private val logger by lazy{TaggedLogger("UpdateC")}
    /**
     * Holds "latest_list_data_path", written after a list loads and read by ensureListData on the
     * next run.
     */
    private val prefs by lazy { AppContextHolder.appContext().getSharedPreferences("pref_patcher", Context.MODE_PRIVATE) }

    /**
     * Filled from the cached version.json by ensureListData or from a fresh fetch in
     * runPatchCheck; null means neither succeeded.
     */
    var patchInfo: VersionConfig? = null
    @JvmField var listData: ListData? = null
    val downloader = KeyedLock()

    /**
     * Must run in a coroutine; it switches to Dispatchers.Main only for dialogs and may end the
     * app through SdkConfig.exitApp instead of returning normally.
     */
    suspend fun runPatchCheck(url: String, dialog: PatchDialog?, config: PatchConfig) {
        ensureListData()
        while (true) {
            logger.debug("download version config:$url", null)
            val body = runCatching {
                val response = com.bumptech.glide.d_2.a(com.bumptech.glide.d_2.p(AppContextHolder.httpClient(), url))
                response.body?.string()
            }.getOrNull()
            // A failed request leaves body null; JSONObject("") then throws, so fetched becomes
            // null and no cached info is replaced.
            val fetched = runCatching { com.bumptech.glide.e_2.m(JSONObject(body ?: "")) }.getOrNull()
            if (fetched != null) {
                val versionName = AppConfig.getPackageInfo(AppContextHolder.appContext()).versionName
                val oldCV = runCatching { versionName.toDouble() }.getOrElse {
                    // Version names like "1.2.3" or "1,2" are reduced to a single decimal point
                    val parts = versionName.replace(",", ".").split(".", limit = 2)
                    // For "1.2.3" the parts are "1" and "2.3", giving "1.23"; text that still
                    // fails to parse, such as "1.x", becomes 0.0 and so always looks older.
                    val verTxt = if (parts.size == 2) parts[0] + "." + parts[1].replace(".", "") else parts[0]
                    runCatching { verTxt.toDouble() }.getOrDefault(0.0)
                }
                if (oldCV < fetched.version - 1.4e-40) {
                    val updateDialog = AwaitableDialog(config.activity)
                    val builder = updateDialog.builder
                    builder.setTitle(R.string.PATCH_UPDATE_TITLE)
                    builder.setMessage(fetched.message)
                    updateDialog.positiveText = builder.context.getString(R.string.PATCH_UPDATE_OK)
                    updateDialog.positiveAction = { true }
                    updateDialog.negativeText = builder.context.getString(R.string.PATCH_UPDATE_LATER)
                    updateDialog.negativeAction = { false }
                    builder.setCancelable(!fetched.forceUpdate)
                    val accepted = withContext(Dispatchers.Main) { updateDialog.await() }
                    // With forceUpdate the app exits whatever button was chosen, and the dialog
                    // cannot be cancelled.
                    if (fetched.forceUpdate || accepted) {
                        SdkConfig.exitApp(config.activity, SdkConfig.forceFinish)
                        return
                    }
                }
                run {
                    // Fetched info is adopted and cached unless the update dialog closed the app.
                    patchInfo = fetched
                    val destFile = resolveFile("version.json")
                    // Raw body is cached so ensureListData can restore patchInfo on a later start
                    // without network.
                    downloader.withLock(destFile.absolutePath) { ContentHelper.writeString(destFile, body.orEmpty()) }
                }
            }
            // Retrying is offered only when retries are enabled and no version info and no list
            // data exist, neither fetched nor cached.
            if (!config.retryOnFailure || patchInfo != null || listData != null) {
                break
            }
            if (!withContext(Dispatchers.Main) { showConnectionFailedDialog(config.activity) }) {
                SdkConfig.exitApp(config.activity, SdkConfig.forceFinish)
                return
            }
        }

        while (true) {
            val current = patchInfo
            if (current != null) {
                val patchFile = current.listFile
                val targetFile = patchFile.resolveFile()
                // Downloads the list file under the same lock key that is used for reading it, so
                // the read below sees a finished file.
                downloader.withLock(targetFile.absolutePath) { patchItemBlock(patchFile) }
                val listFile = patchFile.resolveFile()
                val listJson = ContentHelper.readText(listFile)
                val loaded = if (listJson == null) {
                    null
                } else {
                    // A missing "data" object yields a ListData built from an empty object rather
                    // than a failure.
                    runCatching { ListData(JSONObject(listJson).optJSONObject("data") ?: JSONObject()) }.getOrNull()
                }
                if (loaded != null) {
                    listData = loaded
                    val editor = prefs.edit()
                    // Recorded so the next ensureListData call reads this file instead of the
                    // bundled default.
                    editor.putString("latest_list_data_path", listFile.absolutePath)
                    editor.apply()
                }
            }
            if (!config.retryOnFailure) {
                break
            }
            // Stops when there is nothing to download or a list is already available, including
            // one restored from cache; this loop retries only when both are absent.
            if (patchInfo?.listFile == null || listData != null) {
                break
            }
            val retry = withContext(Dispatchers.Main) { showConnectionFailedDialog(config.activity) }
            if (!retry) {
                SdkConfig.exitApp(config.activity, SdkConfig.forceFinish)
                return
            }
        }

        // The engine picks the files of the list; then they are fetched in parallel.
        val downloads = PatchState()
        patchStartCoroutine(downloads, config, dialog)
        logger.debug("stateCheckFileAndDownload. cnt = " + downloads.downloadList.size, null)
        // coroutineScope returns only after every child started in the passed scope finishes, so
        // the final log line follows all downloads.
        coroutineScope { patchDownloadAllCoroutine(this, downloads, dialog, config) }
        logger.debug("processPatch finished", null)
    }

    /**
     * Removes only one leading slash, so "/lists/a.json" maps to filesDir/lists/a.json.
     */
    fun resolveFile(name: String): File {
        var path = name
        if (path.startsWith("/")) {
            path = path.substring(1)
        }
        return File(AppContextHolder.appContext().filesDir, path)
    }

    /**
     * Logs the failure each time it is shown; the dialog is not cancelable, so the user must pick
     * retry or quit.
     */
    suspend fun showConnectionFailedDialog(activity: Activity): Boolean {
        WebLogger.logEvent("patcher_error", "msg" to "first_connection_failed")
        val failedDialog = AwaitableDialog(activity)
        val builder = failedDialog.builder
        builder.setMessage(R.string.PATCH_CONNECTION_FAILED_MESSAGE)
        builder.setTitle(R.string.PATCH_CONNECTION_FAILED_TITLE)
        failedDialog.positiveText = builder.context.getString(R.string.PATCH_RETRY)
        failedDialog.positiveAction = { true }
        failedDialog.negativeText = builder.context.getString(R.string.PATCH_QUIT)
        failedDialog.negativeAction = { false }
        builder.setCancelable(false)
        return failedDialog.await()
    }

    /**
     * Restores state without network: patchInfo from version.json and listData from the saved
     * path, falling back to the variant asset, then the generic asset.
     */
    suspend fun ensureListData() {
        if (patchInfo == null) {
            val versionFile = resolveFile("version.json")
            downloader.withLock(versionFile.absolutePath) {
                ContentHelper.readText(versionFile)
                    ?.let { runCatching { com.bumptech.glide.e_2.m(JSONObject(it)) }.getOrNull() }
                    ?.let { patchInfo = it }
            }
        }
        if (listData == null) {
            val latestDataPath = prefs.getString("latest_list_data_path", "") ?: ""
            if (latestDataPath.isEmpty()) {
                val assetManager = AppContextHolder.appContext().assets
                val defaultListDataJson = AssetUtils.readAssetText(assetManager, "default_list_data_" + SdkConfig.ssVariant + ".json")
                    ?: AssetUtils.readAssetText(AppContextHolder.appContext().assets, "default_list_data.json")

                if (defaultListDataJson != null) {
                    val storedPath = prefs.getString("latest_list_data_path", null)
                    if (storedPath == null || storedPath.isEmpty()) {
                        val parsed = runCatching {
                            ListData(JSONObject(defaultListDataJson).optJSONObject("data") ?: JSONObject())
                        }.getOrNull()
                        if (parsed != null) {
                            // Random name keeps each copied default distinct from earlier copies;
                            // the path is saved only when the JSON parses.
                            val copyFile = resolveFile("default_list_data_" + UUID.randomUUID() + ".json")
                            ContentHelper.writeString(copyFile, defaultListDataJson)
                            val editor = prefs.edit()
                            editor.putString("latest_list_data_path", copyFile.absolutePath)
                            editor.apply()
                        }
                    }
                    listData = runCatching {
                        ListData(JSONObject(defaultListDataJson).optJSONObject("data") ?: JSONObject())
                    }.getOrNull()
                }
            } else {
                // If this file is gone or unreadable, listData stays null and runPatchCheck
                // decides whether to retry.
                val savedFile = File(latestDataPath)
                downloader.withLock(savedFile.absolutePath) {
                    ContentHelper.readText(savedFile)
                        ?.let { runCatching { ListData(JSONObject(it).optJSONObject("data") ?: JSONObject()) }.getOrNull() }
                        ?.let { listData = it }
                }
            }
        }
    }

    /**
     * Exposes the private lazy logger as a static method for Java callers.
     */
    @JvmStatic
    fun logger(): TaggedLogger = logger

    /**
     * The version file's URL from the manifest setting "sspatcher.version_url" (a base URL to which
     * "<cmsId>_<variant>" is added, as to the built-in ones), or null without the setting.
     */
    @JvmStatic
    fun versionUrlSetting(): String? =
        AppContextHolder.getAppMetaData().getString("sspatcher.version_url")?.let { it + SdkConfig.getCmsId() + "_" + SdkConfig.ssVariant }
}
