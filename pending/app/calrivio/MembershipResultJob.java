package app.calrivio;

import java.io.Serializable;
import java.util.ArrayList;

import app.base.Unit;
import app.functions.Action;
import app.runtime.ExposureState;
import app.runtime.LambdaBase;
import kr.co.sysavan.SSGamePermission;
import kr.co.sysavan.cocos2dx.common.MembershipProxy;

public final class MembershipResultJob extends LambdaBase implements Action {
    public final int mode;
    public final int requestId;
    public final Serializable payload;
    public final boolean flag;

    public MembershipResultJob(int requestId, Serializable payload, boolean flag, int mode) {
        super(0);
        this.mode = mode;
        this.requestId = requestId;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public final Object run() {
        // Payload type depends on mode: 0 needs ExposureState, 1 needs String, and any other mode
        // needs ArrayList. A mismatch throws ClassCastException.
        switch (this.mode) {
            case 0:
                // exposed is read when the job runs. flag is forwarded unchanged in every mode.
                SSGamePermission.INSTANCE.nativeRequestPermissionResult(this.requestId, ((ExposureState) this.payload).exposed, this.flag);
                return Unit.INSTANCE;
            case 1:
                MembershipProxy.INSTANCE.nativeSendMembershipResult(this.requestId, (String) this.payload, this.flag);
                return Unit.INSTANCE;
            default:
                MembershipProxy.INSTANCE.nativeSendOwnedItems(this.requestId, (ArrayList) this.payload, this.flag);
                return Unit.INSTANCE;
        }
    }
}
