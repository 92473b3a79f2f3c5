/*
 * Zero-argument callback that captures a playing flag, a position and a duration, and passes them
 * unchanged to MoviePlayerProxy's native playing-info notification when invoked.
 */
package app.bridge;

import kotlin.Unit;
import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// -- Utility actions.

public final class NotifyPlayingInfo extends Lambda implements Function0 {
    public final boolean playing;
    public final int currentPosition;
    public final int duration;
    /**
     * The constructor takes position, duration, playing, while the notify call takes playing
     * first.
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
