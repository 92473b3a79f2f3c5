/*
 * Stand-in for Google Play services' availability check (GoogleApiAvailabilityLight.isGooglePlayServicesAvailable,
 * under the name the code calls it): Play services is not part of this build. The answer comes from the
 * device's package manager, as the real check's first steps: 0 = the services package is there, enabled and
 * recent enough; 1 = missing; 2 = too old; 3 = disabled.
 */
package Z2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PlayServicesChecker {
    public static final PlayServicesChecker instance = new PlayServicesChecker();
    public static final String PACKAGE = "com.google.android.gms";

    private PlayServicesChecker() {
    }

    public int checkAvailability(Context context, int minVersion) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
        if (info.applicationInfo != null && !info.applicationInfo.enabled) {
            return 3;
        }
        return info.versionCode < minVersion ? 2 : 0;
    }
}
