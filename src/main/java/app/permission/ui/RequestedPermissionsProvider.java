/*
 * Zero-argument function that reads the app's own package info and returns the permissions its
 * manifest requests. PermissionChecker wraps the single shared instance in a lazy value, so this
 * runs on first use.
 */
package app.permission.ui;

import android.content.pm.PackageManager;

import kotlin.jvm.internal.Lambda;
import checks.ParamChecks;
import compat.PackageInfos;
import kotlin.jvm.functions.Function0;

import kr.co.sysavan.sscore.AppContextHolder;

public final class RequestedPermissionsProvider extends Lambda implements Function0 {
    public static final RequestedPermissionsProvider instance = new RequestedPermissionsProvider(0);

    public RequestedPermissionsProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        PackageManager packageManager = AppContextHolder.getApplication().getPackageManager();
        ParamChecks.checkExpressionNotNull("appctx.packageManager", packageManager);
        String packageName = AppContextHolder.getApplication().getPackageName();
        ParamChecks.checkExpressionNotNull("appctx.packageName", packageName);
        // The package name comes from the application context, so this describes the running app
        // itself.
        String[] strArr = PackageInfos.getPackageInfo(packageManager, packageName, 4096).requestedPermissions;
        // requestedPermissions is null for a package that requests none, so an empty array is
        // returned instead and callers always get an array.
        return strArr == null ? new String[0] : strArr;
    }
}
