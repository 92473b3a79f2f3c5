/*
 * Turns a file list fetched through the GL queue into download entries on a PatchState.
 * parseDownloadList runs MultiTaskJob through the queue, reads its string result as a JSON array
 * of objects, and adds one DownloadElement per object. PatcherStarter uses the companion's two
 * separate instances as the primary and fallback parser.
 */
package app.calrivio

import android.net.Uri
import app.patcher.DownloadElement
import app.patcher.ListData
import app.update.PatchState
import kr.co.sysavan.ssgamelib.SharedGLQueue
import org.json.JSONArray
import org.json.JSONObject

class FileListParser {
    // GL 큐에서 받은 파일 목록 JSON 을 파싱해 다운로드 항목으로 추가한다
    suspend fun parseDownloadList(listData: ListData, patchState: PatchState) {
        val baseUrl = SharedGLQueue.INSTANCE.execute(MultiTaskJob(listData, 0)) as String
        try {
            val jsonArray = JSONArray(baseUrl)
            val count = jsonArray.length()
            val entries = arrayOfNulls<JSONObject>(count)
            for (i in 0 until count) {
                // A non-object element makes this cast throw before anything is added, so the
                // whole list is dropped silently.
                entries[i] = jsonArray.get(i) as JSONObject
            }
            val nonNull = ArrayList<JSONObject>()
            for (j in 0 until count) {
                val obj = entries[j]
                if (obj != null) {
                    nonNull.add(obj)
                }
            }
            for (entry in nonNull) {
                val url = entry.getString("url")!!
                // optString yields an empty string when checksum is absent, so the entry is still
                // added.
                val checksum = entry.optString("checksum")
                val uri = Uri.parse(url)
                val rawPath = uri.path!!
                // For the path /data/pack.obb the file name is pack.obb, and a path ending in a
                // slash gives an empty name.
                val afterLastSlash = rawPath.substringAfterLast("/")
                val fileName = afterLastSlash.replace("/", "_")
                patchState.addDownloadElement(DownloadElement(url, checksum, fileName, false))
            }
        } catch (e: Throwable) {
            // 파싱 실패는 무시한다
        }
    }

    companion object {
        val parser = FileListParser()
        val fallbackParser = FileListParser()
    }
}
