package kr.co.sysavan.sscore

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.launch

/**
 * The network state's process observer (SSNetworkState$ProcessLifecycleObserver; the state itself is
 * NetworkUtils). While the app is in the foreground, NetworkUtils.cacheHelper (a [Callback]) keeps
 * NetworkUtils.flagState up to date, and LifecycleStartJob logs each change.
 */
object NetworkObserver : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        NetworkUtils.cachedState = NetworkUtils.dataStore.launch { LifecycleStartJob(owner)(this) }
    }

    override fun onStart(owner: LifecycleOwner) {
        if (NetworkUtils.isModernApi) {
            NetworkUtils.getConnectivityManager().registerDefaultNetworkCallback(NetworkUtils.cacheHelper)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        if (NetworkUtils.isModernApi) {
            NetworkUtils.getConnectivityManager().unregisterNetworkCallback(NetworkUtils.cacheHelper)
        }
    }

    /** Connected while the default network has the required capabilities. */
    class Callback : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            NetworkUtils.flagState.value = NetworkUtils.hasRequiredCapabilities(capabilities)
        }

        override fun onLost(network: Network) {
            NetworkUtils.flagState.value = false
        }
    }
}
