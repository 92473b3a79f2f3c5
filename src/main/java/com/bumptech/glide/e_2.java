package com.bumptech.glide;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.util.Arrays;
import java.util.List;

/** Package-manager helpers the build kept under this library name (own logic). */
public final class e_2 {
    private e_2() {
    }

    /** The package's info (PackageManager.getPackageInfo). */
    public static PackageInfo h(PackageManager packageManager, String packageName, int flags) {
        try {
            return packageManager.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The package's signing signatures. */
    @SuppressWarnings("deprecation")
    public static List<Signature> i(PackageManager packageManager, String packageName) {
        Signature[] signatures = h(packageManager, packageName, PackageManager.GET_SIGNATURES).signatures;
        return Arrays.asList(signatures == null ? new Signature[0] : signatures);
    }

    /** The patcher's version file (the format is in app.patcher.VersionConfigParser). */
    public static app.patcher.VersionConfig m(org.json.JSONObject json) {
        return app.patcher.VersionConfigParser.parse(json);
    }
}
