package app.ads

import app.review.InAppReviewLauncher
import kr.co.sysavan.sscore.TestModeChecker
import kr.co.sysavan.tracingworld.GameActivity

class ResultDispatchCoroutine(private val context: GameActivity) {
    suspend fun run() {
        val isTestMode = TestModeChecker.isTestMode()
        // Test mode is read at call time and passed along with 3.
        InAppReviewLauncher.maybeShowReview(context, 3, isTestMode)
    }
}
