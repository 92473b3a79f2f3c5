package kr.co.sysavan

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.app.AlarmManagerCompat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Random
import kr.co.sysavan.sscore.AppContextHolder
import kr.co.sysavan.sscore.LogHelper
import kr.co.sysavan.sscore.LogLevel
import kr.co.sysavan.sspush.SSLocalPush
import app.push.LocalPushInfo
import membership.MembershipAuth
import org.json.JSONObject

/**
 * Schedules and cancels local notifications identified by caller keys. addLocalPush parses a local
 * yyyyMMddHHmmss time and drops times in the past. It then clears any earlier push for the same
 * key, stores a LocalPushInfo as JSON in the SSLocalPush preferences under the request code, and
 * sets an alarm that broadcasts to SSLocalPush. The request code is the key's hashCode and serves
 * as PendingIntent code, intent action and storage key, so keys with equal hashes share one slot.
 * Removal goes through MembershipAuth.removeLocalPush by request code.
 */
object SSGameLocalPush {
    /**
     * 로컬푸시 설정
     * @param key 푸시를 구분하는 키
     * @param date 알림을 보낼 시각, YYYYMMDDhhmmss 형식, 해당 지역 시간
     * @param msg 알림에 표시할 메시지
     * @param iconImage 코드에서는 사용하지 않습니다.
     * @param picturePath 알림에 보여줄 이미지 Full Path
     */
    @JvmStatic
    fun addLocalPush(key: String, date: String, msg: String, iconImage: Int, picturePath: String) {
        val cal = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
        // Unparsable dates return silently. The format is lenient by default, so out-of-range
        // fields such as month 13 roll over instead of failing.
        try { sdf.parse(date) } catch (e: ParseException) { return }
        // parse() leaves the parsed time in the format's calendar
        val alarmCal = sdf.calendar

        // Only times strictly before now are dropped; a time equal to now is still scheduled.
        if (alarmCal.before(cal)) {
            return
        }

        // Clearing first makes a repeated key replace its earlier alarm instead of adding a second
        // one.
        removeLocalPush(key)

        val reqId = convertKeyToReqCode(key)

        val pushInfo = LocalPushInfo(
            reqId,
            alarmCal,
            msg,
            "",
            picturePath,
            "",
            false,
            Random().nextInt()
        )

        val pushReceiverIntent = Intent(AppContextHolder.application, SSLocalPush::class.java)
        pushReceiverIntent.putExtra(
            "localpushinfo",
            pushInfo.toJson().toString()
        )
        // The request code also goes in the action, so intents for different codes differ when
        // intents are compared.
        pushReceiverIntent.action = reqId.toString()

        // FLAG_IMMUTABLE exists only from API 23. FLAG_UPDATE_CURRENT replaces the extras of a
        // matching existing PendingIntent.
        val pendingFlags = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0) or
            PendingIntent.FLAG_UPDATE_CURRENT
        val pendingIntent = PendingIntent.getBroadcast(
            AppContextHolder.application,
            reqId,
            pushReceiverIntent,
            pendingFlags
        )

        val pushInfoStr = pushInfo.toJson().toString()
        SSLocalPush.lazyPushChannel.value.run {
            edit {
                putString(reqId.toString(), pushInfoStr)
            }
        }

        val am = ContextCompat.getSystemService(AppContextHolder.application, android.app.AlarmManager::class.java)!!
        // From API 31, exact alarms need SCHEDULE_EXACT_ALARM; without it the inexact path is taken.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 only the plain set call is used, and the system may deliver it
            // inexactly.
            am.set(AlarmManager.RTC_WAKEUP, alarmCal.timeInMillis, pendingIntent)
        } else if (
            Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            am.canScheduleExactAlarms()
        ) {
            AlarmManagerCompat.setExactAndAllowWhileIdle(am, AlarmManager.RTC_WAKEUP, alarmCal.timeInMillis, pendingIntent)
        } else {
            AlarmManagerCompat.setAndAllowWhileIdle(am, AlarmManager.RTC_WAKEUP, alarmCal.timeInMillis, pendingIntent)
        }
    }

    @JvmStatic
    private fun convertKeyToReqCode(key: String): Int =
        key.hashCode()

    @JvmStatic
    fun removeAllLocalPushes() {
        // A stored value that is not a String, or is not valid JSON, fails inside runCatching, is
        // logged and is skipped.
        val items = SSLocalPush.lazyPushChannel.value.all.values.mapNotNull {
            runCatching {
                LocalPushInfo.fromJson(JSONObject(it as String))
            }.onFailure { e ->
                LogHelper.log(SSLocalPush.lazyPushLogger.value, LogLevel.Warning, "..", e)
            }.getOrNull()
        }
        (ArrayList(items) as List<LocalPushInfo>).forEach { MembershipAuth.removeLocalPush(it.reqCode) }
    }

    /**
     * 로컬 푸시 삭제
     * @param key 푸시 설정시 입력했던 키
     */
    @JvmStatic
    fun removeLocalPush(key: String) {
        // Removal needs only the key, because the request code is derived from it again.
        MembershipAuth.removeLocalPush(convertKeyToReqCode(key))
    }
}
