/*
 * Maps a numeric request type to an Android permission and decides whether it is already granted.
 * It then either queues the result to SharedGLQueue or launches a PermissionRequester coroutine on
 * the current activity's lifecycle scope. The outcome travels in a Ref.BooleanRef shared with the
 * requester or the PermissionResultJob, together with the caller's request id. A weakly held
 * SSPermissionActivityResultDelegate sits in a static field that starts as an empty reference.
 * nativeRequestPermissionResult is native and has no Java body.
 */
package kr.co.sysavan;

import kotlinx.coroutines.CoroutineScope;
import coroutines.CoroutineLauncher;

import app.calrivio.PermissionRequester;
import app.calrivio.PermissionResultJob;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.lifecycle.LifecycleOwnerKt;




import java.lang.ref.WeakReference;

import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.ssgamelib.SharedGLQueue;
import kr.co.sysavan.sspermission.SSPermissionActivityResultDelegate;

import org.cocos2dx.lib.Cocos2dxActivity;

import checks.ParamChecks;
import kotlin.jvm.internal.Ref;

import app.permission.ui.PermissionChecker;

import collections.CollectionUtils;

import androidx.core.app.ActivityCompat;

public final class SSGamePermission {
    public static final SSGamePermission INSTANCE = new SSGamePermission();
    /**
     * Set to an empty WeakReference in the static block, so get() yields null until a delegate is
     * stored.
     */
    public static WeakReference<SSPermissionActivityResultDelegate> permissionDelegate;

    private SSGamePermission() {
    }

    public final WeakReference<SSPermissionActivityResultDelegate> getPermissionDelegate$ssgamelib_release() {
        return permissionDelegate;
    }

    /**
     * A null reference is rejected; to clear the delegate, pass a WeakReference holding null.
     */
    public final void setPermissionDelegate$ssgamelib_release(WeakReference<SSPermissionActivityResultDelegate> delegate) {
        ParamChecks.checkNotNullParameter("<set-?>", delegate);
        permissionDelegate = delegate;
    }

    public final native void nativeRequestPermissionResult(int permission, boolean granted, boolean neverAsk);

    private final CoroutineScope getMainScope() {
        Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
        return activity != null ? LifecycleOwnerKt.getLifecycleScope(activity) : null;
    }

    /**
     * Type 1 is CAMERA, types 2 and 3 are WRITE_EXTERNAL_STORAGE, type 0 uses customPermission,
     * and any other type throws IllegalStateException. needToCheck true means report only: no
     * prompt is launched even when the permission is missing.
     */
    public static final void requestPermission(int requestID, int type, String customPermission, boolean needToCheck) {
        ParamChecks.checkNotNullParameter("customPermission", customPermission);
        String permission;
        if (type == 1) {
            permission = "android.permission.CAMERA";
        } else if (type != 3 && type != 2) {
            if (type != 0) {
                throw new IllegalStateException("Unknown RequestPermissionType");
            }

            permission = customPermission;
        } else {
            permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        }

        Ref.BooleanRef result = new Ref.BooleanRef();
        result.element = PermissionChecker.isPermissionGranted(permission);
        // Only type 3 gets this extra step on API 29 and above; type 2 maps to the same permission
        // but skips it. If getPackageInfo throws or lists no permissions, the empty array makes
        // the permission count as granted.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && type == 3 && !result.element) {
            Object requestedPermissions;
            try {
                PackageInfo info = AppContextHolder.getApplication().getPackageManager().getPackageInfo(AppContextHolder.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS);
                requestedPermissions = info.requestedPermissions;
                if (requestedPermissions == null) {
                    requestedPermissions = new String[0];
                }
            } catch (Throwable e) {
                requestedPermissions = kotlin.ResultKt.createFailure(e);
            }

            Object permList = requestedPermissions;
            if (permList instanceof kotlin.Result.Failure) {
                permList = new String[0];
            }

            String[] permissions = (String[])permList;
            // A permission the manifest does not request is reported as granted
            if (!CollectionUtils.contains(permissions, permission)) {
                result.element = true;
            }
        }

        // Example: type 1, camera not granted, needToCheck false, so the requester coroutine
        // handles the prompt; with no current activity nothing is launched and no result is ever
        // reported.
        if (!result.element && !needToCheck) {
            CoroutineScope mainScope = INSTANCE.getMainScope();
            if (mainScope != null) {
                CoroutineLauncher.launch(mainScope, null, (scope, cont) -> new PermissionRequester(permission, result, requestID).run((kotlin.coroutines.Continuation) cont), 3);
            }
        } else {
            // Already granted or check-only, so the result is queued to the GL side at once with
            // its request id.
            SharedGLQueue.INSTANCE.enqueue(new PermissionResultJob(requestID, result));
        }
    }

    /**
     * Always false below API 23; from API 23 on, the answer comes from ActivityCompat for the
     * current Cocos2dx activity.
     */
    public static final boolean shouldShowRequestPermissionRationale(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
            ParamChecks.checkNotNull(activity);
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }

        return false;
    }

    static {
        permissionDelegate = new WeakReference(null);
    }
}
