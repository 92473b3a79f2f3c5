package compat;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

// PackageManager.getPackageInfo for callers that declare no checked exception: an unknown package throws unchecked.
public final class PackageInfos {
    private PackageInfos() {
    }

    public static PackageInfo getPackageInfo(PackageManager packageManager, String packageName, int flags) {
        try {
            return packageManager.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
