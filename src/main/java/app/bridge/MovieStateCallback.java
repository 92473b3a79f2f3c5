package app.bridge;

import java.io.File;

import kotlin.Unit;
import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;
import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.sscore.TaggedLogger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument callbacks selected by kind. ON_END and ON_ERROR are queued onto SharedGLQueue by
 * the player handlers, so their native notifications run from that queue. Kind 1 (sync of the owned
 * items) is MembershipSyncCallback.
 */
public final class MovieStateCallback extends Lambda implements Function0 {
    public final int kind;
    public MovieStateCallback(int value, int i) {
        super(value);
        this.kind = i;
    }

    public static final MovieStateCallback TEMP_CAMERA_DIR;
    public static final MovieStateCallback ON_END;
    public static final MovieStateCallback ON_ERROR;

    static {
        TEMP_CAMERA_DIR = new MovieStateCallback(0, 0);
        ON_END = new MovieStateCallback(0, 2);
        ON_ERROR = new MovieStateCallback(0, 3);
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                File dnir = new File(AppContextHolder.getApplication().getFilesDir(), "temp_camera");
                // The result of mkdirs is ignored. The File is returned even if the directory
                // could not be created.
                dnir.mkdirs();
                // Unlike the other kinds, this one returns the directory rather than Unit.
                return dnir;
            case 2:
                TaggedLogger.verbose(MoviePlayerProxy.logger, "onStateChangedToEnd");
                MoviePlayerProxy.INSTANCE.nativeNotifyOnMoviePlayerComplete();
                return Unit.INSTANCE;
            // Kind 3 and any other value report a player error.
            default:
                MoviePlayerProxy.INSTANCE.nativeNotifyOnMoviePlayerError();
                return Unit.INSTANCE;
        }
    }
}
