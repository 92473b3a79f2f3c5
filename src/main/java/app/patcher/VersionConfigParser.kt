package app.patcher

import android.graphics.Rect
import com.bumptech.glide.c_2
import content.ContentHelper
import org.json.JSONArray
import org.json.JSONObject

/**
 * The version file and the event popups' dialog (the formats are documented in the README):
 * `{"app_info":{"version":1.2,"force_update":false,"notice":"..."},"list_data":{"url":"...","checksum":"<md5>"},
 * "events":[<event>]}`, an event's `"dialog"` being `{"type":"alert"|"image","title","message","ok_btn","close_btn",
 * "image":{"url","checksum"},"image_ok":[l,t,r,b],"image_close":[l,t,r,b]}`.
 */
object VersionConfigParser {
    /** "list_data" is required; events that c_2.h refuses (filters, a missing "expose" or "dialog") are left out. */
    @JvmStatic
    fun parse(json: JSONObject): VersionConfig {
        val appInfo = json.optJSONObject("app_info") ?: JSONObject()
        val events = ArrayList<PatcherEvent>()
        val eventArray = json.optJSONArray("events") ?: JSONArray()
        for (i in 0 until eventArray.length()) {
            val event = eventArray.optJSONObject(i)?.let { runCatching { c_2.h(it) }.getOrNull() }
            if (event != null) events.add(event)
        }
        return VersionConfig(
            element(json.getJSONObject("list_data")),
            appInfo.optDouble("version", 0.0),
            appInfo.optBoolean("force_update", false),
            appInfo.optString("notice", ""),
            events,
        )
    }

    @JvmStatic
    fun parseDialog(json: JSONObject): EventDialog = EventDialog(
        if (json.optString("type").equals("image", ignoreCase = true)) 2 else 1,
        json.optString("title", ""),
        json.optString("message", ""),
        json.optString("ok_btn", ""),
        json.optString("close_btn", ""),
        json.optJSONObject("image")?.let { element(it) },
        rect(json.optJSONArray("image_ok")),
        rect(json.optJSONArray("image_close")),
        0,
    )

    /** A file of the server, kept in the files folder under the last segment of its URL. */
    private fun element(json: JSONObject): DownloadElement {
        val url = json.getString("url")
        return DownloadElement(url, json.optString("checksum", ""), ContentHelper.fileNameFromUrl(url), false)
    }

    private fun rect(array: JSONArray?): Rect? =
        if (array == null || array.length() < 4) null else Rect(array.getInt(0), array.getInt(1), array.getInt(2), array.getInt(3))
}
