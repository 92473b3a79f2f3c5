/*
 * Loads the UDID from the sspatcheruid file, or resolves it from other apps and saves it there,
 * then publishes it to UdidManager and the SSUDID.ssudid preference.
 */
package kr.co.sysavan.sscore

import content.ContentHelper
import java.io.File

internal object UdidFileLoader {
    suspend fun load(): String {
        val dir = File(AppContextHolder.getApplication().filesDir, "sysavan/.common")
        val file = File(dir, "sspatcheruid")
        val uuidFromFile = ContentHelper.readString(file) ?: ""
        if (UdidManager.isValidUdid(uuidFromFile)) {
            UdidManager.udid = uuidFromFile
        } else {
            // An invalid or unreadable file value is replaced; if the write fails, it is only
            // logged and the new UDID is still kept.
            UdidManager.udid = UdidManager.resolveUdidFromOtherApps()
            dir.mkdirs()
            val success = ContentHelper.writeString(file, UdidManager.udid)
            if (!success) {
                UdidManager.logger.error("It's failed to write UDID in internal storage", null)
            }
        }
        SsSharedUtil.putString("SSUDID.ssudid", UdidManager.udid)
        UdidManager.logger.info("UDID : " + UdidManager.udid + " " + uuidFromFile)
        return UdidManager.udid
    }
}
