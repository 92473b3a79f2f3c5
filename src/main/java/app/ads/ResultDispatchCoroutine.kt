/*
 * Hands the activity to InAppReviewLauncher.maybeShowReview with the value 3 and the test-mode
 * flag.
 */
package app.ads

import app.review.InAppReviewLauncher
import com.bumptech.glide.d_2
import kr.co.sysavan.tracingworld.GameActivity

class ResultDispatchCoroutine(private val context: GameActivity) {
    suspend fun run() {
        val isTestMode = d_2.m()
        InAppReviewLauncher.maybeShowReview(context, 3, isTestMode)
    }
}
