/*
 * While the owner is at least STARTED, launches AppLaunchJob as a child and stores it in
 * LaunchStats.pendingJob; leaving STARTED cancels that child, which triggers its session save.
 */
package kr.co.sysavan.sscore

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OwnerObserveJob(private val owner: LifecycleOwner) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            LaunchStats.pendingJob = launch(block = AppLaunchJob())
        }
    }

}
