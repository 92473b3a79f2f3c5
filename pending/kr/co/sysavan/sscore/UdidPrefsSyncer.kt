/*
 * Fills an empty SSUDID.ssudid preference from UdidManager.udid or the sspatcheruid file, holding
 * UdidManager.mutex for the whole check and write.
 */
package kr.co.sysavan.sscore

import kotlinx.coroutines.sync.withLock
import util.ContentHelper
import java.io.File

internal object UdidPrefsSyncer {
    suspend fun sync() {
        UdidManager.mutex.withLock {
            val udid = SsSharedUtil.getStringOrDefault("SSUDID.ssudid", null)

            if (udid.isNullOrEmpty()) {
                var internalUdid = UdidManager.udid
                // The file is read only when the in-memory UDID is empty, and a null read becomes
                // an empty string.
                if (internalUdid.isEmpty()) {
                    val dir = File(SSShared.appctx.filesDir, "sysavan/.common")
                    val file = File(dir, "sspatcheruid")
                    internalUdid = ContentHelper.readString(file) ?: ""
                }

                // If both sources are empty, the preference stays unset.
                if (internalUdid.isNotEmpty()) {
                    SsSharedUtil.putString("SSUDID.ssudid", internalUdid)
                }
            }
        }
    }
}
