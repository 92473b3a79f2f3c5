/*
 * Each test writes today's launch count into LaunchStats' data store and sometimes a last-shown
 * time into the "InAppReview" preferences. It then opens and closes the game screen and checks how
 * many review flows the counting fake launched and which time ends up stored. The init block swaps
 * the manager factory, zeroes the counter and clears the preferences before each test body, so one
 * test's stored time can't block the next. The counter lives in the companion because
 * CountingReviewManager is a nested class built by the factory and has no test instance to write
 * to.
 */
package app.ads

import android.app.Activity
import android.content.Context
import androidx.datastore.preferences.core.edit
import app.review.InAppReviewLauncher
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.testing.FakeReviewManager
import kotlinx.coroutines.runBlocking
import kr.co.sysavan.AppStartTestRunner
import kr.co.sysavan.sscore.AppContextHolder
import kr.co.sysavan.sscore.LaunchStats
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.util.concurrent.TimeUnit

/** In-app review when the game screen starts: the launch-count and 30-day rules, then Play's review flow. */
@RunWith(AppStartTestRunner::class)
class InAppReviewTest {
    /** Play's fake review manager, counting the flows it launches. */
    class CountingReviewManager(context: Context) : FakeReviewManager(context) {
        override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> {
            // Counted before delegating, so a flow the fake then fails still counts as launched.
            launched++
            return super.launchReviewFlow(activity, reviewInfo)
        }
    }

    private val prefs = AppContextHolder.getApplication().getSharedPreferences("InAppReview", Context.MODE_PRIVATE)

    /**
     * The data store edit suspends, so runBlocking finishes the write before the screen starts and
     * reads the count.
     */
    private fun launchesToday(count: Int) = runBlocking {
        LaunchStats.dataStore.edit { it[LaunchStats.dailyLaunchCountKey] = count }
    }

    private fun startGame() = AdsTests.close(AdsTests.startGame())

    init {
        // Every manager the launcher creates from now on is the counting fake, so no real Play
        // review runs.
        InAppReviewLauncher.managerFactory = { CountingReviewManager(it) }
        launched = 0
        prefs.edit().clear().commit()
    }

    @Test
    fun thirdLaunchOfTheDayShowsTheReviewAndKeepsTheTime() {
        launchesToday(3)
        val before = System.currentTimeMillis()
        startGame()
        assertEquals(1, launched)
        // The time is stored while startGame runs, so it can't be earlier than the moment taken
        // just before.
        assertTrue(prefs.getLong("LAST_SHOWN_MILLIS", 0) >= before)
    }

    @Test
    fun fewerLaunchesShowNothing() {
        launchesToday(2)
        startGame()
        assertEquals(0, launched)
        // Reading the default 0 shows that nothing was stored.
        assertEquals(0L, prefs.getLong("LAST_SHOWN_MILLIS", 0))
    }

    @Test
    fun shownWithinThirtyDaysShowsNothing() {
        launchesToday(5)
        // Twenty-nine days ago falls inside the 30-day window, so even five launches today must
        // not show the review.
        val lastShown = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(29)
        prefs.edit().putLong("LAST_SHOWN_MILLIS", lastShown).commit()
        startGame()
        assertEquals(0, launched)
        // The stored time is unchanged, so a blocked check doesn't rewrite it.
        assertEquals(lastShown, prefs.getLong("LAST_SHOWN_MILLIS", 0))
    }

    companion object {
        /**
         * Shared by every test and reset in init.
         */
        var launched = 0
    }
}
