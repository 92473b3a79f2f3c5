/*
 * An ExoPlayer DataSourceException subclass that passes its cause, optional message and error code
 * to the parent constructors. It adds no state of its own.
 */
package kr.co.sysavan.exoplayer_npk;

import com.google.android.exoplayer2.upstream.DataSourceException;

public final class PlaybackFailureException extends DataSourceException {
    public PlaybackFailureException(Throwable throwable, int errorCode) {
        super(throwable, errorCode);
    }

    public PlaybackFailureException(String message, Exception exc, int errorCode) {
        super(message, exc, errorCode);
    }
}
