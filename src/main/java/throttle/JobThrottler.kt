package throttle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex

/**
 * The one job that ThrottledLaunchJob keeps running for its owner, with that job's priority; the mutex
 * guards the replacement.
 */
class JobThrottler {
    val mutex = Mutex()
    var job: Job? = null
    var priority = 0
    val scope = CoroutineScope(SupervisorJob())
}
