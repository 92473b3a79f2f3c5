/*
 * Turns any source timeline change into message 22 on the playback worker's handler and ignores
 * the source and timeline arguments. The list's listener must be a PlaybackWorker whose handler is
 * a MessageHandler.
 */
package media.playback;

import media.clock.MessageHandler;
import media.source.MediaSource;
import media.source.SourceCaller;

public final class PlayerEventListener implements SourceCaller {
    public final MediaSourceList playerRef;

    public PlayerEventListener(MediaSourceList playerRef) {
        this.playerRef = playerRef;
    }

    @Override
    public final void onSourceTimelineChanged(MediaSource source, Timeline timeline) {
        // Notify the playback thread that a source's timeline changed
        ((MessageHandler) ((PlaybackWorker) playerRef.listener).handler).sendEmptyMessage(22);
    }
}
