package kr.co.sysavan.sscore

import androidx.lifecycle.O_2
import androidx.lifecycle.j
import kotlinx.coroutines.CoroutineScope

class OwnerObserveJob(private val owner: O_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        j(owner) {
            // Each run may record a launch, then waits until cancellation.
            LaunchStats.repeatOnForeground()
        }
    }

}
