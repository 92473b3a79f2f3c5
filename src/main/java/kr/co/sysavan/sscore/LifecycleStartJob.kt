package kr.co.sysavan.sscore

import androidx.lifecycle.j
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope

class LifecycleStartJob(private val owner: LifecycleOwner) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A new ForegroundLaunchJob is created every time this job runs.
        j(owner, ForegroundLaunchJob())
    }
}
