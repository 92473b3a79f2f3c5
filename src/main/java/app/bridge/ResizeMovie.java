/*
 * Coroutine body that maps a view-mode code onto the resize mode of the shared player's
 * PlayerView. Codes 0, 2, 3, 4 and 5 each select one resize mode. Any other code is logged as
 * unknown and leaves the view as it was. With no helper created it does nothing.
 */
package app.bridge;

import kotlin.Unit;
import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;
import kr.co.sysavan.exoplayer_npk.ExoPlayerHelper;
import kr.co.sysavan.sscore.TaggedLogger;
import media.ui.PlayerView;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class ResizeMovie extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int resizeMode;
    public ResizeMovie(int i, Continuation continuation) {
        super(2, continuation);
        this.resizeMode = i;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((ResizeMovie) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        return new ResizeMovie(this.resizeMode, continuation);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        ExoPlayerHelper exoPlayerHelper = MoviePlayerProxy.exoPlayerHelper;
        if (exoPlayerHelper != null) {
            PlayerView playerView = exoPlayerHelper.playerView;
            int i = this.resizeMode;
            // Only the low byte selects the view mode.
            int i2 = i & 0xff;
            // For example, a code of 0x102 masks to 2 and sets resize mode 1, while the warning
            // path would still print the full unmasked value.
            if (i2 != 0) {
                // The mapping is 0 to 3, 2 to 1, 3 to 2, 4 to 4 and 5 to 0; code 1 has no case and
                // falls through to the warning.
                if (i2 != 2) {
                    if (i2 != 3) {
                        if (i2 != 4) {
                            if (i2 != 5) {
                                TaggedLogger.warn(MoviePlayerProxy.logger, "Unknown viewmode:" + i);
                            } else {
                                playerView.setResizeMode(0);
                            }
                        } else {
                            playerView.setResizeMode(4);
                        }
                    } else {
                        playerView.setResizeMode(2);
                    }
                } else {
                    playerView.setResizeMode(1);
                }
            } else {
                playerView.setResizeMode(3);
            }
        }
        return Unit.INSTANCE;
    }
}
