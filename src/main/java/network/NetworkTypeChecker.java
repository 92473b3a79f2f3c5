/*
 * Reports whether the active network is cellular: from API 23 it checks the active network's
 * capabilities, and below that it checks the legacy network-info type.
 */
package network;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

/** Whether the active network is a cellular one (3G/LTE rather than Wi-Fi). */
public final class NetworkTypeChecker {
    private NetworkTypeChecker() {
    }

    public static boolean isCellular(ConnectivityManager cm) {
        // A null capability set, as when no network is active, counts as not cellular.
        if (Build.VERSION.SDK_INT >= 23) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        }
        // Before API 23 only TYPE_MOBILE counts, so a missing network info or any other type gives
        // false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
