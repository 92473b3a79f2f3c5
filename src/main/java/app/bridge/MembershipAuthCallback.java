/*
 * Holds two shared function objects, AUTH_RESULT and LOGOUT, and invoke picks its branch by kind.
 * Kind 4 takes an UnauthorizedResult. On success it syncs owned items, and on a failure with a
 * usable message it launches a toast on the io scope. In both cases it then hands the result to
 * MembershipProxy. Any other kind reads the argument as a number and, unless it equals
 * LogoutResult.Cancel's ordinal, launches a PID check on AuthManager.scope.
 */
package app.bridge;

import app.auth.AuthManager;
import app.auth.PidCheckCoroutine;
import app.auth.UnauthorizedResult;
import coroutines.BackgroundDispatchers;
import coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import app.callbacks.CallbackWrapper;
import kr.co.sysavan.cocos2dx.common.MembershipProxy;
import kr.co.sysavan.pinkfongid.membership.data.LogoutResult;
import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.sscore.ShowToastAction;
import config.AppConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import checks.ParamChecks;

/**
 * The membership callbacks that shared one class with MoviePlayerCallback (same kind numbers):
 * 4 handles an authentication result, 5 a logout result.
 */
public final class MembershipAuthCallback extends Lambda implements Function1 {
    public final int kind;
    /**
     * value goes to Lambda as the arity, 1 for both shared objects since invoke takes one
     * argument; i is the kind that selects the branch.
     */
    public MembershipAuthCallback(int value, int i) {
        super(value);
        this.kind = i;
    }

    public static final MembershipAuthCallback AUTH_RESULT = new MembershipAuthCallback(1, 4);
    public static final MembershipAuthCallback LOGOUT = new MembershipAuthCallback(1, 5);

    @Override
    public Object invoke(Object p0) {
        switch (this.kind) {
            case 4:
                UnauthorizedResult result = (UnauthorizedResult)p0;
                ParamChecks.checkNotNullParameter("result", result);
                if (result.success) {
                    MembershipProxy.syncOwnedItems(false);
                } else {
                    String msg = result.getErrorMessage();
                    // A toast needs all three conditions: a non-plain error, a non-null message
                    // and a length above zero. A null or empty message skips only the toast.
                    if (!result.plainError && msg != null && msg.length() != 0) {
                        CoroutineScope ioScope = AppContextHolder.ioScope;
                        CoroutineDispatcher io = BackgroundDispatchers.io;
                        CoroutineLauncher.launch(ioScope, EmptyCoroutineContext.INSTANCE, new ShowToastAction(msg, null), 2);
                    }
                }
                // Runs after both the success and the failure path, so the proxy hears every
                // result; the toast is only launched, so it may appear after this call.
                MembershipProxy.INSTANCE.authenticationResult(result);
                return Unit.INSTANCE;
            default:
                // The logout result comes in as its ordinal; any ordinal other than Cancel's
                // starts the check.
                int v = ((Number) p0).intValue();
                if (v != LogoutResult.Cancel.ordinal()) {
                    AppConfig.ensureInitialized();
                    // Kind 9 is the PID check's follow-up, which syncs the owned items and reports
                    // the signed-in state when it runs.
                    CallbackWrapper dataSource = new CallbackWrapper(9);
                    CoroutineLauncher.launch(AuthManager.scope, null, new PidCheckCoroutine(true, dataSource, null), 3);
                }
                return Unit.INSTANCE;
        }
    }
}
