/*
 * Single-argument callbacks for the movie player, one class whose kind field picks the behaviour
 * in invoke. Kind 1 truncates a number to an Integer. Kind 6 queues the end-of-movie notification
 * onto SharedGLQueue. Kind 7 reads the first rendered frame's video size, logs it and queues a job
 * carrying width and height. Any other kind only checks that its argument is a non-null
 * TaggedLogger and returns Unit.
 */
package app.bridge;

import app.calrivio.DownloadStatusJob;

import kotlin.Unit;
import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;
import kr.co.sysavan.exoplayer_npk.ExoPlayerHelper;
import kr.co.sysavan.sscore.TaggedLogger;
import kr.co.sysavan.ssgamelib.SharedGLQueue;

import com.google.android.exoplayer2.ExoPlayer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import checks.ParamChecks;

/**
 * One class serves several single-argument callbacks, selected by kind. Kinds 0, 2, 3 and 8 all
 * fall through to default. The membership kinds 4 and 5 are in MembershipAuthCallback.
 */
public final class MoviePlayerCallback extends Lambda implements Function1 {
    /**
     * Fixed at construction; the static instances below use kinds 0, 1, 2, 3, 6, 7 and 8.
     */
    public final int kind;
    public MoviePlayerCallback(int value, int i) {
        // The first constructor argument is passed to Lambda as the arity, which is 1 for every
        // instance here.
        super(value);
        this.kind = i;
    }

    public static final MoviePlayerCallback LOG_START;
    public static final MoviePlayerCallback CONVERT_TO_INT;
    public static final MoviePlayerCallback LOG_SECOND;
    public static final MoviePlayerCallback LOG_THIRD;
    public static final MoviePlayerCallback PLAYER_ERROR_ENQUEUE;
    public static final MoviePlayerCallback FIRST_FRAME;
    public static final MoviePlayerCallback LOG_DEFAULT;

    static {
        LOG_START = new MoviePlayerCallback(1, 0);
        CONVERT_TO_INT = new MoviePlayerCallback(1, 1);
        LOG_SECOND = new MoviePlayerCallback(1, 2);
        LOG_THIRD = new MoviePlayerCallback(1, 3);
        PLAYER_ERROR_ENQUEUE = new MoviePlayerCallback(1, 6);
        FIRST_FRAME = new MoviePlayerCallback(1, 7);
        LOG_DEFAULT = new MoviePlayerCallback(1, 8);
    }

    @Override
    public Object invoke(Object p0) {
        switch (this.kind) {
            case 1:
                // Truncates toward zero through the float value, so 2.9 gives 2 and -2.9 gives -2.
                return Integer.valueOf((int) ((Number) p0).floatValue());
            case 6:
                ExoPlayerHelper p1 = (ExoPlayerHelper)p0;
                ParamChecks.checkNotNullParameter("<anonymous parameter 0>", p1);
                SharedGLQueue.INSTANCE.enqueue(MovieStateCallback.ON_END);
                return Unit.INSTANCE;
            case 7:
                ExoPlayerHelper p = (ExoPlayerHelper)p0;
                ParamChecks.checkNotNullParameter("helper", p);
                ExoPlayer pi = p.player;
                // Width and height come from the player's video size at the moment the first frame
                // is reported.
                int width = (int) pi.getVideoSize().width;
                int h = (int) pi.getVideoSize().height;
                TaggedLogger.verbose(MoviePlayerProxy.logger, "onRenderedFirstFrameOnce: " + width + " / " + h);
                SharedGLQueue.INSTANCE.enqueue(new DownloadStatusJob(width, h, 1));
                return Unit.INSTANCE;
            default:
                TaggedLogger p2 = (TaggedLogger)p0;
                ParamChecks.checkNotNullParameter("$this$getLogger", p2);
                return Unit.INSTANCE;
        }
    }
}
