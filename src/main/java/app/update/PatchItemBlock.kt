package app.update

import app.patcher.DownloadElement
import content.ContentHelper
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.sysavan.sscore.AppContextHolder
import kr.co.sysavan.sspatcher.db.PatcherDatabase
import kr.co.sysavan.sspatcher.db.entity.DownloadedFile
import okhttp3.Request

/**
 * Fetches one element to its file. A file recorded in PatcherDatabase with the same checksum and size is kept as it
 * is. The download goes to a temporary file and replaces the old one only when its MD5 equals the element's hash
 * (a blank hash is not checked); otherwise, or when the server fails, the old file stays and false is returned.
 */
internal suspend fun patchItemBlock(item: DownloadElement): Boolean = withContext(Dispatchers.IO) {
    val target = item.resolveFile()
    val dao = PatcherDatabase.get(AppContextHolder.getApplication()).getDownloadedFileDao()
    val record = dao.get(target.absolutePath)
    if (item.hash.isNotBlank() && record != null && record.checksum.equals(item.hash, ignoreCase = true) &&
        target.isFile && target.length() == record.size
    ) {
        return@withContext true
    }
    val temp = File(target.path + ".download")
    try {
        target.parentFile?.mkdirs()
        val request = Request.Builder().url(item.resolvedUrl.value as String).build()
        AppContextHolder.getHttpClient().newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP " + response.code + " " + item.url)
            response.body!!.byteStream().use { input -> temp.outputStream().use { input.copyTo(it) } }
        }
        val md5 = ContentHelper.getMD5(temp).orEmpty()
        if (item.hash.isNotBlank() && !item.hash.equals(md5, ignoreCase = true)) {
            PatchManager.logger().warn("checksum mismatch: " + item + " got " + md5)
            return@withContext false
        }
        if (!temp.renameTo(target)) {
            target.delete()
            if (!temp.renameTo(target)) throw IOException("can't move to " + target)
        }
        dao.insert(DownloadedFile(target.absolutePath, target.length(), md5, System.currentTimeMillis()))
        true
    } catch (e: IOException) {
        PatchManager.logger().warn("download failed: " + item + " " + e)
        false
    } finally {
        temp.delete()
    }
}
