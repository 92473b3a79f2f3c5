/*
 * Decides whether a push is shown and builds its notification. The checks run in a fixed order:
 * the push switch, then the language, then the show limit. A campaign that passes is written to
 * the history before the notification is built, so it counts as shown even if the picture load or
 * display later fails. The history is a JSON array of campaign ids in shared storage.
 * isShownEnough counts this app's history first and asks HistoryLogJob about other apps only while
 * still under the limit.
 */
package app.push

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import java.util.Locale
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kr.co.sysavan.sscore.AppContextHolder
import kr.co.sysavan.sscore.SsSharedUtil
import kr.co.sysavan.sspush.SSPushNotificationClickedActivity
import org.json.JSONArray

/**
 * Shows one push (remote or local) as a notification: nothing while push is switched off, nor in another
 * language than the device's, nor once a campaign has been shown max_show_cnt times by this app and the
 * other SS apps together. A shown campaign is added to this app's sspush_history_log.
 */
internal object PushNotifier {
    private const val HISTORY_KEY = "sspush_history_log"

    suspend fun showNotification(info: PushExtInfo, notiId: Int, extras: Bundle) {
        val logger = PushNotificationManager.logger
        if (!PushPrefs.pushEnabledKey.get(true)) {
            logger.debug("push is off: $info", null)
            return
        }
        // An empty language matches every device.
        if (info.language.isNotEmpty() && !info.language.equals(Locale.getDefault().language, ignoreCase = true)) {
            logger.debug("other language: $info", null)
            return
        }
        // A maxShowCount of 0 or less means no limit. The id is lowercased so that history entries
        // match regardless of case.
        if (info.maxShowCount > 0 && isShownEnough(info.campaignId.lowercase(), info.maxShowCount)) {
            logger.debug("shown enough: $info", null)
            return
        }
        // A push without a campaign id is shown but never recorded.
        if (info.campaignId.isNotEmpty()) {
            recordHistory(info.campaignId)
        }

        val context = AppContextHolder.getApplication()
        val tapIntent = Intent(context, SSPushNotificationClickedActivity::class.java).putExtras(extras)
        // FLAG_UPDATE_CURRENT makes a later push with the same notiId replace the extras of the
        // earlier PendingIntent. FLAG_IMMUTABLE is added only from API 23.
        val pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT or
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)
        // With no title, the app's label is shown instead.
        val title = info.title.ifEmpty { context.applicationInfo.loadLabel(context.packageManager).toString() }
        val builder = NotificationCompat.Builder(context, context.getString(R.string.cu_sspush_channel_id))
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(title)
            .setContentText(info.msg)
            .setStyle(NotificationCompat.BigTextStyle().bigText(info.msg))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setNumber(info.badgeCount)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, notiId, tapIntent, pendingFlags))
        // A blank URL skips loading. If loading returns null, the big-text style set above stays
        // in place.
        val picture = if (info.imgUrl.isNotBlank()) BitmapLoader(info.imgUrl).load() else null
        if (picture != null) {
            builder.setLargeIcon(picture)
                .setStyle(NotificationCompat.BigPictureStyle().bigPicture(picture).setSummaryText(info.msg))
        }
        NotificationShower(context, notiId, builder.build(), info).show()
    }

    /** Counts the campaign in this app's history, then in the other SS apps' until the limit is reached. */
    private suspend fun isShownEnough(campaignId: String, limit: Int): Boolean {
        val counter = kotlin.jvm.internal.Ref.IntRef()
        // For example, a history of ["A","a","b"] with campaign "a" and a limit of 3 gives a count
        // of 2, which is under the limit, so the other apps are asked.
        counter.element = readHistory().count { it.lowercase() == campaignId }
        val underLimit = kotlin.jvm.internal.Ref.BooleanRef()
        underLimit.element = counter.element < limit
        if (underLimit.element) {
            // coroutineScope returns only after the launched job ends, so underLimit holds the
            // job's final answer when it is read below.
            coroutineScope {
                launch { HistoryLogJob(counter, limit, underLimit, campaignId)(this) }
            }
        }
        // The result is true once the combined count has reached the limit.
        return !underLimit.element
    }

    private fun readHistory(): List<String> {
        // A missing key is read as an empty array.
        val array = JSONArray(SsSharedUtil.getStringOrDefault(HISTORY_KEY, null) ?: "[]")
        return List(array.length()) { array.getString(it) }
    }

    fun recordHistory(campaignId: String) {
        // Every show appends one entry and duplicates are kept, so the count grows with each
        // display.
        SsSharedUtil.putString(HISTORY_KEY, JSONArray(readHistory() + campaignId).toString())
    }
}
