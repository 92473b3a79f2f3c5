package app.bridge;

import app.util.Unit;
import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;
import app.functions.Action;
import app.runtime.Lambda;

// -- Utility actions.

public final class NotifyPlayingInfo extends Lambda implements Action {
    /**
     * The values are fixed at construction and reported unchanged when invoked.
     */
    public final boolean playing;
    public final int currentPosition;
    public final int duration;
    /**
     * The argument order here (position, duration, playing) differs from the native call order
     * (playing, position, duration).
     */
    public NotifyPlayingInfo(int currentPosition, int duration, boolean playing) {
        super(0);
        this.playing = playing;
        this.currentPosition = currentPosition;
        this.duration = duration;
    }

    @Override
    public Object invoke() {
        MoviePlayerProxy.INSTANCE.nativeNotifyOnPlayingInfo(this.playing, this.currentPosition, this.duration);
        return Unit.INSTANCE;
    }
}
