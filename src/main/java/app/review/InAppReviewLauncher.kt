/*
 * Launches the Play in-app review flow only when at least 30 days have passed since the last
 * recorded launch and the daily launch count has reached the given minimum. Debug mode skips both
 * checks. The time is written to private preferences only after a launch succeeds, and any failure
 * is logged rather than thrown.
 */
package app.review

import android.app.Activity
import android.content.Context
import androidx.core.content.edit
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.tasks.await
import kr.co.sysavan.sscore.AppContextHolder
import kr.co.sysavan.sscore.LaunchStats
import kr.co.sysavan.sscore.LogHelper

object InAppReviewLauncher {

    private val logger = LogHelper.getLoggerFor {}

    /** Makes the review manager: Play's (a test may put the review library's FakeReviewManager here). */
    @JvmField var managerFactory: (Context) -> ReviewManager = { ReviewManagerFactory.create(it) }

    private val preferences = lazy {
        AppContextHolder.getApplication().getSharedPreferences(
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
        if (!debugMode) {
            val intervalOfInAppReviewInMillis = TimeUnit.DAYS.toMillis(30)
            val currentTime = System.currentTimeMillis()
            val lastShownTime = preferences.value.getLong("LAST_SHOWN_MILLIS", 0)
            // No stored time reads as 0, so the difference is very large and a first call passes
            // this check.
            if (currentTime - lastShownTime < intervalOfInAppReviewInMillis) {
                return
            }

            // A missing count reads as 0, so any positive minimum blocks the review.
            val appLaunchCount = LaunchStats.run {
                (read(dailyLaunchCountKey) as Int? ?: 0)
            }
            if (appLaunchCount < minAppLaunchCount) {
                return
            }
        }

        val manager = activity.applicationContext.let { it ?: activity }.run {
            managerFactory(this)
        }

        try {
            val reviewInfo = manager.requestReviewFlow().await()
            manager.launchReviewFlow(activity, reviewInfo).await().also {
                // The time is stored only after launchReviewFlow completes, so a failed request or
                // launch leaves the 30-day window as it was.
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
