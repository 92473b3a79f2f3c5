/*
 * Two-argument player event handlers in one class, selected by kind. Kind 0 handles a change of
 * the playing state by logging it and asking MoviePlayerProxy to notify playing info. Any other
 * kind logs the PlaybackException and queues ON_ERROR onto SharedGLQueue, so the native error
 * notification runs from that queue.
 */
package app.bridge;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import checks.ParamChecks;
import kotlin.Unit;
import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;
import kr.co.sysavan.exoplayer_npk.ExoPlayerHelper;
import kr.co.sysavan.sscore.TaggedLogger;
import kr.co.sysavan.ssgamelib.SharedGLQueue;
import com.google.android.exoplayer2.PlaybackException;

// -- Player event handlers.

public final class PlayerEventHandler extends Lambda implements Function2 {
    public final int kind;
    public PlayerEventHandler(int value, int i) {
        super(value);
        this.kind = i;
    }

    public static final PlayerEventHandler PLAYING_CHANGED;
    public static final PlayerEventHandler PLAYER_ERROR;

    static {
        PLAYING_CHANGED = new PlayerEventHandler(2, 0);
        PLAYER_ERROR = new PlayerEventHandler(2, 1);
    }

    @Override
    public Object invoke(Object arg0, Object arg1) {
        switch (this.kind) {
            case 0:
                ExoPlayerHelper p0 = (ExoPlayerHelper)arg0;
                // The second argument is the new playing state. It is only logged, because
                // notifyPlayingInfo is called with true whatever its value.
                boolean urlEncoded = ((Boolean)arg1).booleanValue();
                ParamChecks.checkNotNullParameter("helper", p0);
                TaggedLogger.verbose(MoviePlayerProxy.logger, "onIsPlayingChanged: " + urlEncoded);
                MoviePlayerProxy.INSTANCE.notifyPlayingInfo(true);
                return Unit.INSTANCE;
            default:
                ExoPlayerHelper p02 = (ExoPlayerHelper)arg0;
                PlaybackException p1 = (PlaybackException)arg1;
                ParamChecks.checkNotNullParameter("helper", p02);
                ParamChecks.checkNotNullParameter("error", p1);
                MoviePlayerProxy.logger.error("onPlayerError", p1);
                SharedGLQueue.INSTANCE.enqueue(MovieStateCallback.ON_ERROR);
                return Unit.INSTANCE;
        }
    }
}
