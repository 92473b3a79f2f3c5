/*
 * Records launch statistics in a Preferences DataStore. repeatOnForeground counts a launch when
 * throttle has passed 1800, logs the stored values, then suspends until cancelled and saves the
 * session time through StatsSaveJob. read blocks the caller on PreferenceReadJob, and pendingJob
 * holds the running foreground job for PendingJobCancelJob.
 */
package kr.co.sysavan.sscore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.text.DateFormat
import java.util.Date
import kotlin.coroutines.EmptyCoroutineContext

object LaunchStats {
    @JvmField val logger = TaggedLogger.create {}

    @JvmField val throttle = ElapsedTimer(false)

    /**
     * Set by OwnerObserveJob to the running AppLaunchJob coroutine.
     */
    @JvmField var pendingJob: Job? = null

    @JvmField val initializer = O1.A_2(6)

    /**
     * The store file SSStatistics runs on its own IO scope.
     */
    private val Context.statsStore: DataStore<Preferences> by preferencesDataStore(
        "SSStatistics",
        scope =         CoroutineScope(Dispatchers.IO + SupervisorJob()),
    )

    /**
     * Lazy, so AppContextHolder.init must have run before the first access.
     */
    val dataStore: DataStore<Preferences> by lazy { AppContextHolder.getApplication().statsStore }

    val totalLaunchCountKey = intPreferencesKey("TOTAL_LAUNCH_COUNT")
    val dailyLaunchCountKey = intPreferencesKey("DAILY_LAUNCH_COUNT")
    val lastLaunchTimeKey = longPreferencesKey("LAST_LAUNCH_TIMEINMILLIS")
    val totalSessionSecondsKey = longPreferencesKey("TOTAL_SESSION_SECONDS")
    val firstLaunchTimeKey = longPreferencesKey("FIRST_LAUNCH_TIMEINMILLIS")

    /**
     * Filled by a blocking read on first use of LaunchStats; onAppLaunched refreshes it before
     * writing, so it holds the previous launch time.
     */
    var lastLaunchTimeMillis: Long? = read(lastLaunchTimeKey)

    /**
     * 포그라운드에 있는 동안 실행됩니다.
     *
     * 마지막 기록 후 1800초가 지났으면 앱 실행으로 기록하고, 취소될 때(백그라운드로 갈 때)
     * 이번 세션 시간을 저장합니다.
     */
    suspend fun repeatOnForeground(): Nothing {
        logger.debug("repeatOnForeground() start")

        // The throttle is restarted here and again by StatsSaveJob when the session ends.
        if (throttle.isExpired(1800.0f)) {
            onAppLaunched()
            throttle.restart()
        }

        val dateFormat = DateFormat.getInstance()
        logger.debug(
            "firstLaunchTime : " +
                dateFormat.format(Date(read(firstLaunchTimeKey) ?: System.currentTimeMillis()))
        )
        logger.debug("lastLaunchTime : " + (lastLaunchTimeMillis?.let { dateFormat.format(Date(it)) } ?: "None"))
        logger.debug("totalLaunchCount : ${read(totalLaunchCountKey) ?: 0}")
        logger.debug("dailyLaunchCount : ${read(dailyLaunchCountKey) ?: 0}")
        logger.debug("totalSessionSeconds : ${read(totalSessionSecondsKey) ?: 0L}")

        val sessionTimer = ElapsedTimer(true)
        try {
            awaitCancellation()
        } finally {
            // NonCancellable lets the suspending DataStore edit finish although this coroutine is
            // being cancelled.
            withContext(NonCancellable, StatsSaveJob(sessionTimer))
            logger.debug("repeatOnForeground() end")
        }
    }

    @JvmStatic
    fun <T> read(key: Preferences.Key<T>): T? {
        // Blocks the calling thread until the DataStore's first value arrives.
        return runBlocking(EmptyCoroutineContext, PreferenceReadJob(key))
    }

    /**
     * 앱을 처음 사용한 시점을 반환합니다.
     *
     * @return 최초 사용 시점(Unix timestamp, milliseconds)
     */
    suspend fun getFirstLaunchTime(): Long {
        var firstLaunchTime = dataStore.data.map { it[firstLaunchTimeKey] }.first() ?: 0L
        if (firstLaunchTime == 0L) {
            // 저장된 값이 없으면 SharedPreferences 의 값을 가져와 저장한다.
            firstLaunchTime = AppContextHolder.getApplication()
                .getSharedPreferences("sspatcher", Context.MODE_PRIVATE)
                .getLong("info_first_launched_time_millis", System.currentTimeMillis())
            // Once a nonzero value is saved, later calls skip SharedPreferences; with no entry
            // there either, the current time becomes the first launch time.
            dataStore.edit { it[firstLaunchTimeKey] = firstLaunchTime }
        }
        return firstLaunchTime
    }

    private suspend fun onAppLaunched() {
        logger.debug("onAppLaunched", null)

        // Called for its side effect of saving the first launch time if missing.
        getFirstLaunchTime()

        lastLaunchTimeMillis = read(lastLaunchTimeKey)

        dataStore.edit { prefs ->
            val now = System.currentTimeMillis()
            val lastLaunch = prefs[lastLaunchTimeKey]
            val dateFormat = DateFormat.getDateInstance()
            // Days are compared by locale date strings: launches at 09:00 and 22:00 on one date
            // match, raising the daily count; a new date or no earlier launch resets it to 1.
            val isSameDay = lastLaunch != null &&
                dateFormat.format(Date(lastLaunch)) == dateFormat.format(Date(now))

            prefs[totalLaunchCountKey] = (prefs[totalLaunchCountKey] ?: 0) + 1
            prefs[dailyLaunchCountKey] = if (isSameDay) (prefs[dailyLaunchCountKey] ?: 0) + 1 else 1
            prefs[lastLaunchTimeKey] = now
        }
    }

}
