/*
 * Deferred job that delivers a request's result to native code, picking the target by mode. Mode 0
 * sends a permission result read from a BooleanRef, mode 1 sends a membership result string, and
 * any other mode sends a list of owned items. The request id and flag are passed unchanged to each
 * target.
 */
package app.calrivio;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Lambda;
import kr.co.sysavan.SSGamePermission;
import kr.co.sysavan.cocos2dx.common.MembershipProxy;

public final class MembershipResultJob extends Lambda implements Function0 {
    public final int mode;
    public final int requestId;
    /**
     * Only read inside invoke, so a BooleanRef payload is read when the job runs, not when it is
     * built, and later changes to its element are reported.
     */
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
    public final Object invoke() {
        // Payload type depends on mode: 0 needs Ref.BooleanRef, 1 needs String, and any other mode
        // needs ArrayList. A mismatch throws ClassCastException.
        switch (this.mode) {
            case 0:
                SSGamePermission.INSTANCE.nativeRequestPermissionResult(this.requestId, ((Ref.BooleanRef) this.payload).element, this.flag);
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
