/*
 * Answers whether the application context currently holds a runtime permission, and keeps a lazily
 * computed list of the permissions the app's manifest requests.
 */
package app.permission.ui;

import kotlin.Lazy;
import checks.ParamChecks;
import kotlin.LazyKt;
import androidx.core.content.ContextCompat;

import kr.co.sysavan.sscore.AppContextHolder;

public final class PermissionChecker {
    public static final PermissionChecker instance = new PermissionChecker();
    /**
     * RequestedPermissionsProvider computes the array on first access.
     */
    public static final Lazy<String[]> appRequestedPermissions =
            LazyKt.lazy(RequestedPermissionsProvider.instance);

    public static boolean isPermissionGranted(String permission) {
        ParamChecks.checkParameterNotNull("permission", permission);

        // checkSelfPermission returns 0 when the permission is granted; any other result, such as
        // -1 for denied, gives false.
        if (ContextCompat.checkSelfPermission(AppContextHolder.getApplication(), permission) != 0) {
            return false;
        }

        return true;
    }
}
