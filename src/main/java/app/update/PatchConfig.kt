package app.update

import android.app.Activity
import app.calrivio.FileListParser

/** What one patch run does: set by PatcherStarter, read by PatchManager and the patch coroutines. */
class PatchConfig {
    lateinit var activity: Activity
    var skipUpdate = false
    var checkVersionInfo = true
    var fileListParser: FileListParser? = null
    var fallbackFileListParser: FileListParser? = null
    var isInteractive = true
    var glView: Any? = null

    /** PatchManager's name for checkVersionInfo: ask again (retry/quit) while nothing could be fetched. */
    val retryOnFailure: Boolean
        get() = checkVersionInfo
}
