package membership

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import app.push.LocalPushInfo
import app.push.PushExtInfo
import java.io.File
import kr.co.sysavan.sscore.AppContextHolder
import kr.co.sysavan.sspush.SSLocalPush
import org.json.JSONObject

/**
 * The local-push store: the scheduled local pushes, kept in the `localpushdb` preferences under their
 * request code (as SSGameLocalPush writes them), with their alarms.
 */
object MembershipAuth {
    @JvmStatic
    fun findLocalPush(reqCode: Int): LocalPushInfo? =
        SSLocalPush.lazyPushChannel.value.getString(reqCode.toString(), null)
            ?.let { LocalPushInfo.fromJson(JSONObject(it)) }

    /** The picture is a file path; the notification loads it as a file URI. */
    @JvmStatic
    fun toPushExtInfo(info: LocalPushInfo) = PushExtInfo(
        0,
        if (info.pictureUri.isEmpty()) "" else Uri.fromFile(File(info.pictureUri)).toString(),
        info.title,
        info.message,
        "",
        "",
        System.currentTimeMillis() / 1000,
        "",
        "",
        0,
        "",
    )

    /** A shown push is done: its entry goes. */
    @JvmStatic
    fun markShown(reqCode: Int) {
        SSLocalPush.lazyPushChannel.value.edit { remove(reqCode.toString()) }
    }

    /** Cancels the alarm set under this request code (the same broadcast intent) and drops the entry. */
    @JvmStatic
    fun removeLocalPush(reqCode: Int) {
        val context = AppContextHolder.getApplication()
        val intent = Intent(context, SSLocalPush::class.java).setAction(reqCode.toString())
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)
        val pendingIntent = PendingIntent.getBroadcast(context, reqCode, intent, flags)
        ContextCompat.getSystemService(context, AlarmManager::class.java)?.cancel(pendingIntent)
        pendingIntent.cancel()
        markShown(reqCode)
    }
}
