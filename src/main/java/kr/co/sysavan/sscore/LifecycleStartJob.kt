/*
 * Each time the owner reaches STARTED, collects NetworkUtils.flagAccessor through
 * ForegroundLaunchJob, and cancels that collection when the owner drops below STARTED.
 */
package kr.co.sysavan.sscore

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope

class LifecycleStartJob(private val owner: LifecycleOwner) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED, ForegroundLaunchJob())
    }
}
