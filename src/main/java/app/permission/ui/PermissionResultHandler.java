/*
 * Callback for one request's outcome. It pairs permission names with grant flags by index into a
 * map, resumes the waiting continuation with that map, then removes its entry from the manager's
 * pendingRequests under its request code.
 */
package app.permission.ui;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import checks.ParamChecks;
import collections.CollectionUtils;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CancellableContinuation;

import java.util.ArrayList;

public final class PermissionResultHandler extends Lambda implements Function2 {
    public final PermissionRequestManager manager;
    public final CancellableContinuation continuation;
    public final int requestCode;

    public PermissionResultHandler(CancellableContinuation cancellableContinuation, PermissionRequestManager permissionRequestManager, int i) {
        super(2);
        this.continuation = cancellableContinuation;
        this.manager = permissionRequestManager;
        this.requestCode = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String[] strArr = (String[]) obj;
        Boolean[] boolArr = (Boolean[]) obj2;
        ParamChecks.checkParameterNotNull("arrPermission", strArr);
        ParamChecks.checkParameterNotNull("arrIsGranted", boolArr);
        int length = strArr.length;
        int length2 = boolArr.length;
        // Arrays of different lengths are cut to the shorter one; for example, 3 names and 2 flags
        // give 2 pairs, and the third name is dropped.
        int min = Math.min(length, length2);
        ArrayList pairs = new ArrayList(min);
        for (int i = 0; i < min; i++) {
            pairs.add(new Pair(strArr[i], boolArr[i]));
        }
        this.continuation.resumeWith(CollectionUtils.toMap(pairs));
        // The entry is removed only after the caller has been resumed, so the code stays
        // registered until the result has been delivered.
        this.manager.pendingRequests.remove(Integer.valueOf(this.requestCode));
        return Unit.INSTANCE;
    }
}
