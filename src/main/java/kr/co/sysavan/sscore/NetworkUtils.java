/*
 * Static network helpers: lazily obtained services, a background coroutine scope, and a boolean
 * state flow that reports connectivity on API 24 and later. Below API 24, isNetworkAvailable asks
 * for the active NetworkInfo directly instead of reading the flow.
 */
package kr.co.sysavan.sscore;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import coroutines.BackgroundDispatchers;
import coroutines.CoroutineLauncher;

import kotlin.Lazy;

import android.net.ConnectivityManager.NetworkCallback;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.ArrayList;
import java.util.Iterator;

import collections.CollectionUtils;

import kotlinx.coroutines.Job;

import kotlinx.coroutines.CoroutineScope;

import O1.A_2;

public final class NetworkUtils {

    public static Job cachedState;

    /**
     * InitAction submits the network setup task to this object.
     */
    public static final A_2 SCHEDULER_SINGLETON = new A_2(6);
    /**
     * Computed on the first getValue; getScope casts its value to TaggedLogger.
     */
    public static final Lazy connectivityManagerLazy =
            com.bumptech.glide.c_2.e(ValueProvider.PROVIDER_14);
    public static final boolean isModernApi = Build.VERSION.SDK_INT >= 24;

    public static final Lazy connectivityManagerHolder =
            com.bumptech.glide.c_2.e(ValueProvider.PROVIDER_12);
    public static final CoroutineScope dataStore;
    /**
     * Starts false, so isNetworkAvailable on API 24 and later reports no network until the value
     * is set; flagAccessor is its read-only view.
     */
    public static final MutableStateFlow flagState = StateFlowKt.MutableStateFlow(false);
    public static final StateFlow flagAccessor = FlowKt.asStateFlow(flagState);
    public static final NetworkCallback cacheHelper = new NetworkObserver.Callback();

    static {

        dataStore = CoroutineLauncher.newScope(BackgroundDispatchers.background);
    }

    public static final TaggedLogger getScope() {
        return (TaggedLogger) connectivityManagerLazy.getValue();
    }

    public static ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) connectivityManagerHolder.getValue();
    }

    /**
     * Requires capability 12 on every API level, plus 16 from API 23 and 21 from API 28; a single
     * missing capability gives false. For example, on API 26 a network with 12 and 16 but not 21
     * passes.
     */
    public static boolean hasRequiredCapabilities(NetworkCapabilities capabilities) {
        ArrayList requiredCapabilities = CollectionUtils.fromArray(new Integer[]{12});

        if (Build.VERSION.SDK_INT >= 23) {
            requiredCapabilities.add(16);
        }

        if (Build.VERSION.SDK_INT >= 28) {
            requiredCapabilities.add(21);
        }

        if (requiredCapabilities.isEmpty()) {
            return true;
        }

        Iterator<Integer> it = requiredCapabilities.iterator();
        while (it.hasNext()) {
            if (!capabilities.hasCapability(it.next())) {
                return false;
            }
        }

        return true;
    }


    public static final boolean isNetworkAvailable() {
        if (!isModernApi) {
            return isConnectedOrConnecting();
        }
        return (Boolean) flagState.getValue();
    }


    /**
     * Returns false when there is no active network.
     */
    public static boolean isConnectedOrConnecting() {
        NetworkInfo networkInfo = getConnectivityManager().getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

}
