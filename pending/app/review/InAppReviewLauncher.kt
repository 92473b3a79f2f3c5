package app.review

import android.app.Activity
import android.content.Context
import androidx.core.content.edit
import com.google.android.gms.internal.ads.Ag
import java.util.concurrent.TimeUnit
import kr.co.sysavan.sscore.LaunchStats
import kr.co.sysavan.sscore.LibApp
import kr.co.sysavan.sscore.LogHelper
import reviewcore.NoticeAdapter
import reviewtasks.launchReviewFlow
import reviewtasks.requestReviewInfo

object InAppReviewLauncher {

    private val logger = LogHelper.getLoggerFor {}

    /**
     * Opened on first access only.
     */
    private val preferences = lazy {
        LibApp.instance.getSharedPreferences(
            "InAppReview",
            Context.MODE_PRIVATE
        )
    }

    suspend fun maybeShowReview(
        activity: Activity?,
        minAppLaunchCount: Int,
        debugMode: Boolean
    ) {
        if (activity == null) {
            return
        }
        // Debug mode skips both the 30-day interval and the launch-count gate.
        if (!debugMode) {
            val intervalOfInAppReviewInMillis = TimeUnit.DAYS.toMillis(30)
            val currentTime = System.currentTimeMillis()
            // With the default of 0, a review that was never shown always passes the interval
            // check.
            val lastShownTime = preferences.value.getLong("LAST_SHOWN_MILLIS", 0)
            if (currentTime - lastShownTime < intervalOfInAppReviewInMillis) {
                return
            }

            val appLaunchCount = LaunchStats.run {
                (readPreference(dailyLaunchCountKey) as Int? ?: 0)
            }
            if (appLaunchCount < minAppLaunchCount) {
                return
            }
        }

        val manager = activity.applicationContext.let { it ?: activity }.run {
            Ag(NoticeAdapter(this))
        }

        try {
            val reviewInfo = manager.requestReviewInfo()
            // The shown time is saved only after the flow launches. A failure is logged and leaves
            // it unchanged, so the next call can try again.
            manager.launchReviewFlow(activity, reviewInfo).also {
                preferences.value.edit {
                    putLong("LAST_SHOWN_MILLIS", System.currentTimeMillis())
                }
                logger.verbose("launchedReview")
            }
        } catch (e: Throwable) {
            logger.error("showInAppReview", e)
        }
    }

}
