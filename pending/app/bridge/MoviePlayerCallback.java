package app.bridge;

import app.auth.AuthManager;
import app.auth.PidCheckCoroutine;
import app.auth.UnauthorizedResult;
import app.calrivio.DownloadStatusJob;

import coroutines.BackgroundDispatchers;
import coroutines.CoroutineLauncher;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;

import app.callbacks.CallbackWrapper;

import kotlin.Unit;
import kr.co.sysavan.cocos2dx.common.MembershipProxy;
import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;
import kr.co.sysavan.exoplayer_npk.ExoPlayerHelper;
import kr.co.sysavan.pinkfongid.membership.data.LogoutResult;
import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.sscore.ShowToastAction;
import kr.co.sysavan.sscore.TaggedLogger;
import kr.co.sysavan.ssgamelib.SharedGLQueue;

import media.playback.PlayerImpl;

import app.config.AppConfig;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import checks.ParamChecks;

/**
 * One class serves several single-argument callbacks, selected by kind. Kinds 0, 2, 3 and 8 all
 * fall through to default.
 */
public final class MoviePlayerCallback extends Lambda implements Function1 {
    public final int kind;
    public MoviePlayerCallback(int value, int i) {
        super(value);
        this.kind = i;
    }

    public static final MoviePlayerCallback LOG_START;
    public static final MoviePlayerCallback CONVERT_TO_INT;
    public static final MoviePlayerCallback LOG_SECOND;
    public static final MoviePlayerCallback LOG_THIRD;
    public static final MoviePlayerCallback AUTH_RESULT;
    public static final MoviePlayerCallback LOGOUT;
    public static final MoviePlayerCallback PLAYER_ERROR_ENQUEUE;
    public static final MoviePlayerCallback FIRST_FRAME;
    public static final MoviePlayerCallback LOG_DEFAULT;

    static {
        LOG_START = new MoviePlayerCallback(1, 0);
        CONVERT_TO_INT = new MoviePlayerCallback(1, 1);
        LOG_SECOND = new MoviePlayerCallback(1, 2);
        LOG_THIRD = new MoviePlayerCallback(1, 3);
        AUTH_RESULT = new MoviePlayerCallback(1, 4);
        LOGOUT = new MoviePlayerCallback(1, 5);
        PLAYER_ERROR_ENQUEUE = new MoviePlayerCallback(1, 6);
        FIRST_FRAME = new MoviePlayerCallback(1, 7);
        LOG_DEFAULT = new MoviePlayerCallback(1, 8);
    }

    @Override
    public Object invoke(Object p0) {
        switch (this.kind) {
            case 1:
                // The cast truncates toward zero, so 2.9 becomes 2 and -1.5 becomes -1. NaN
                // becomes 0.
                return Integer.valueOf((int) ((Number) p0).floatValue());
            case 4:
                UnauthorizedResult result = (UnauthorizedResult)p0;
                ParamChecks.checkNotNullParameter("result", result);
                // Owned items are synced only on success.
                if (result.success) {
                    MembershipProxy.syncOwnedItems(false);
                } else {
                    String msg = result.getErrorMessage();
                    // A toast is shown only for a failure that is not a plain error and has a
                    // non-empty message. It is shown from the io scope.
                    if (!result.plainError && msg != null && msg.length() != 0) {
                        CoroutineScope ioScope = AppContextHolder.ioScope;
                        CoroutineDispatcher io = BackgroundDispatchers.io;
                        CoroutineLauncher.launch(ioScope, EmptyCoroutineContext.INSTANCE, new ShowToastAction(msg, null), 2);
                    }
                }
                // The result is forwarded whether the auth succeeded or failed, and after any sync
                // or toast has been started.
                MembershipProxy.INSTANCE.authenticationResult(result);
                return Unit.INSTANCE;
            case 5:
                int v = ((Number) p0).intValue();
                // Every result except Cancel, including a failed logout, triggers a fresh pid
                // check.
                if (v != LogoutResult.Cancel.ordinal()) {
                    // Config must be initialized before the check is launched.
                    AppConfig.ensureInitialized();
                    CallbackWrapper dataSource = new CallbackWrapper(9);
                    CoroutineLauncher.launch(AuthManager.scope, null, new PidCheckCoroutine(true, dataSource, null), 3);
                }
                return Unit.INSTANCE;
            case 6:
                ExoPlayerHelper p1 = (ExoPlayerHelper)p0;
                // The helper is only null-checked. Its end state is reported through ON_END on the
                // GL queue.
                ParamChecks.checkNotNullParameter("<anonymous parameter 0>", p1);
                SharedGLQueue.INSTANCE.enqueue(MovieStateCallback.ON_END);
                return Unit.INSTANCE;
            case 7:
                ExoPlayerHelper p = (ExoPlayerHelper)p0;
                ParamChecks.checkNotNullParameter("helper", p);
                // The player is not null-checked here. Its video size is truncated to int before
                // being queued.
                PlayerImpl pi = p.player;
                int width = (int) pi.getVideoWidth();
                int h = (int) pi.getVideoHeight();
                TaggedLogger.verbose(MoviePlayerProxy.logger, "onRenderedFirstFrameOnce: " + width + " / " + h);
                SharedGLQueue.INSTANCE.enqueue(new DownloadStatusJob(width, h, 1));
                return Unit.INSTANCE;
            default:
                // LOG_START, LOG_SECOND, LOG_THIRD and LOG_DEFAULT all end here. They only
                // null-check the logger and return Unit.
                TaggedLogger p2 = (TaggedLogger)p0;
                ParamChecks.checkNotNullParameter("$this$getLogger", p2);
                return Unit.INSTANCE;
        }
    }
}
