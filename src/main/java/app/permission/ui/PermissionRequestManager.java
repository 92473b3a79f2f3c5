/*
 * Permission requester tied to one activity. It hands each non-empty request to a coroutine on the
 * Default dispatcher, which runs a NoticeAdapter built from this manager and the list.
 * pendingRequests maps request codes to result callbacks, and PermissionResultHandler removes its
 * own entry after it resumes the waiting caller. The static weak reference starts out empty and
 * can point at a manager without keeping its activity alive.
 */
package app.permission.ui;

import android.app.Activity;

import checks.ParamChecks;
import collections.CollectionUtils;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kr.co.sysavan.sspermission.PermissionRequester;

import coroutines.BackgroundDispatchers;
import coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineDispatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class PermissionRequestManager extends PermissionRequester {
    public static WeakReference<PermissionRequestManager> currentInstance = new WeakReference(null);
    public final Activity activity;
    /**
     * Each callback receives the permission names and their grant flags for one request code;
     * LinkedHashMap keeps insertion order.
     */
    public final LinkedHashMap<Integer, Function2<String[], Boolean[], kotlin.Unit>> pendingRequests;

    public PermissionRequestManager(Activity activity) {
        ParamChecks.checkParameterNotNull("activity", activity);
        this.activity = activity;
        this.pendingRequests = new LinkedHashMap();
    }

    @Override
    public final Object request(List arrayList, Continuation continuation) {
        // With nothing to request, returns an empty map at once and launches no coroutine work.
        if (arrayList.isEmpty()) {
            return CollectionUtils.emptyMap();
        }
        CoroutineDispatcher coroutineDispatcher = BackgroundDispatchers.io;
        // The caller's continuation is passed along, so the value produced by the NoticeAdapter
        // block becomes the result of this request.
        return CoroutineLauncher.withContext(BackgroundDispatchers.Default, new NoticeAdapter(this, arrayList), continuation);
    }
}
