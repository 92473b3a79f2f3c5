package com.bumptech.glide;

import android.content.Intent;
import android.net.Uri;

import kr.co.sysavan.sscore.AppContextHolder;

/** App helpers that the build kept under this library name (own logic). */
public final class f_2 {
    private f_2() {
    }

    /** True when this app itself answers a VIEW of the uri (a link into the app, not out of it). */
    public static boolean r(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(AppContextHolder.getApplication().getPackageName());
        return !AppContextHolder.getApplication().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * Opens a uri in a new task: a VIEW of the uri, limited to the package when one is given; for Uri.EMPTY, the
     * package's launch intent. The flag and mask are the defaults' placeholders of the original call. True when an
     * activity was started.
     */
    public static boolean s(Uri uri, String packageName, boolean flag, int mask) {
        boolean hasPackage = packageName != null && !packageName.trim().isEmpty();
        Intent intent;
        if (Uri.EMPTY.equals(uri)) {
            intent = hasPackage ? AppContextHolder.getApplication().getPackageManager().getLaunchIntentForPackage(packageName) : null;
        } else {
            intent = new Intent(Intent.ACTION_VIEW, uri);
            if (hasPackage) {
                intent.setPackage(packageName);
            }
        }
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AppContextHolder.getApplication().startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** True when the package is installed, or some installed activity handles the uri. */
    public static boolean q(Uri uri, String packageName) {
        android.content.pm.PackageManager pm = AppContextHolder.getApplication().getPackageManager();
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return !pm.queryIntentActivities(new Intent(Intent.ACTION_VIEW, uri), 0).isEmpty();
        }
    }

    /** A list of the one element. */
    public static <T> java.util.List<T> u(T element) {
        return java.util.Collections.singletonList(element);
    }

    /** Copies the input into the output (ByteStreamsKt.copyTo with its default buffer): the bytes copied. */
    public static long h(java.io.InputStream input, java.io.OutputStream output) {
        return kotlin.io.ByteStreamsKt.copyTo(input, output, 8192);
    }
}
