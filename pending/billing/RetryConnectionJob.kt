package billing

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.delay
import kotlin.math.min
import kr.co.sysavan.pinkfongid.membership_google.BillingClientLifecycle

/**
 * The wait uses the current delay before it is doubled. For example, at 20000 ms it waits 20 s and
 * the next delay becomes 32000 ms rather than 40000 ms.
 */
internal suspend fun retryConnectionJob(lifecycle: BillingClientLifecycle) {
    val delayMillis = lifecycle.reconnectDelayMillis
    delay(delayMillis)
    // Reconnect only while the app is in the foreground, doubling the delay up to 32 seconds.
    if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        // In the background the delay is left unchanged and no reconnect is made.
        lifecycle.reconnectDelayMillis = min(32 * 1000L, lifecycle.reconnectDelayMillis * 2)
        lifecycle.connectToBillingService()
    }
}
