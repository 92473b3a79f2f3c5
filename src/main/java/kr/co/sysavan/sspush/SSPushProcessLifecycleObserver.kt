package kr.co.sysavan.sspush

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.push.PrefsLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kr.co.sysavan.sscore.AppContextHolder

/** Each time the app comes to the foreground, the push token is fetched again and registered (PrefsLambda kind 4). */
class SSPushProcessLifecycleObserver : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        AppContextHolder.ioScope.launch(Dispatchers.IO) { PrefsLambda.variant4() }
    }
}
