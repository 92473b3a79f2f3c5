package app.permission.ui;

import android.app.Activity;

import checks.ParamChecks;
import kotlin.collections.EmptyList;
import compat.RequesterBase;

import coroutines.BackgroundDispatchers;
import coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineDispatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class PermissionRequestManager extends RequesterBase {
    /**
     * Shared by all instances and starts out referring to nothing.
     */
    public static WeakReference currentInstance = new WeakReference(null);
    public final Activity activity;
    public final LinkedHashMap pendingRequests;

    public PermissionRequestManager(Activity activity) {
        ParamChecks.checkParameterNotNull("activity", activity);
        this.activity = activity;
        this.pendingRequests = new LinkedHashMap();
    }

    @Override
    public final Object request(ArrayList arrayList, RequestContinuation continuation) {
        // With nothing to request, returns an empty list at once and launches no coroutine work.
        if (arrayList.isEmpty()) {
            return EmptyList.INSTANCE;
        }
        CoroutineDispatcher coroutineDispatcher = BackgroundDispatchers.io;
        // Runs NoticeAdapter on the Default dispatcher and suspends the caller through the
        // continuation until it completes.
        return CoroutineLauncher.withContext(BackgroundDispatchers.Default, new NoticeAdapter(this, arrayList, null), continuation);
    }
}
