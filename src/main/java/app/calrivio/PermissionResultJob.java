/*
 * Deferred job that reports a permission request's outcome to native code. The shared BooleanRef
 * is read only when the job runs, so a later change to its element is what gets reported.
 */
package app.calrivio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Lambda;
import kr.co.sysavan.SSGamePermission;

public final class PermissionResultJob extends Lambda implements Function0 {
    public final int requestCode;
    public final Ref.BooleanRef grantResult;

    public PermissionResultJob(int requestCode, Ref.BooleanRef grantResult) {
        super(0);
        this.requestCode = requestCode;
        this.grantResult = grantResult;
    }

    @Override
    public final Object invoke() {
        boolean granted = this.grantResult.element;
        // The same value fills both boolean arguments, so false sends (code, false, false).
        SSGamePermission.INSTANCE.nativeRequestPermissionResult(this.requestCode, granted, granted);
        return Unit.INSTANCE;
    }
}
