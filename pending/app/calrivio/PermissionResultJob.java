package app.calrivio;

import app.base.Unit;
import app.functions.Action;
import app.runtime.ExposureState;
import app.runtime.LambdaBase;
import kr.co.sysavan.SSGamePermission;

public final class PermissionResultJob extends LambdaBase implements Action {
    public final int requestCode;
    public final ExposureState grantResult;

    public PermissionResultJob(int requestCode, ExposureState grantResult) {
        super(0);
        this.requestCode = requestCode;
        this.grantResult = grantResult;
    }

    @Override
    public final Object run() {
        // Read when the job runs, not when it is built.
        boolean granted = this.grantResult.exposed;
        // The same value fills both boolean arguments.
        SSGamePermission.INSTANCE.nativeRequestPermissionResult(this.requestCode, granted, granted);
        return Unit.INSTANCE;
    }
}
