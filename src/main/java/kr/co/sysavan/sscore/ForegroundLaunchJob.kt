package kr.co.sysavan.sscore

import kotlinx.coroutines.CoroutineScope

class ForegroundLaunchJob : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends here, passing each network state value to NetworkStateListener.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // SharedFlow 수집은 취소될 때까지 끝나지 않는다.
        NetworkUtils.flagAccessor.collect(NetworkStateListener.INSTANCE)
    }
}
