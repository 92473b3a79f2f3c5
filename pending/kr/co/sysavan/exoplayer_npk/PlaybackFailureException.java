package kr.co.sysavan.exoplayer_npk;

import y2.n_2;

/**
 * Both constructors pass errorCode through unchanged.
 */
public final class PlaybackFailureException extends n_2 {
    public PlaybackFailureException(Throwable throwable, int errorCode) {
        super(throwable, errorCode);
    }

    public PlaybackFailureException(String message, Exception exc, int errorCode) {
        super(message, exc, errorCode);
    }
}
