/*
 * Groups a media source, the listener for its events and the buffer allocator, all fixed at
 * construction.
 */
package media.playback;

import buffers.BufferAllocator;
import media.source.MediaSource;

public final class PeriodHolder {
    public final MediaSource mediaPeriodId;
    public final PlayerEventListener listener;
    public final BufferAllocator allocator;

    public PeriodHolder(MediaSource mediaPeriodId, PlayerEventListener listener, BufferAllocator allocator) {
        this.mediaPeriodId = mediaPeriodId;
        this.listener = listener;
        this.allocator = allocator;
    }
}
