/*
 * Wraps a media source in a MaskingSource for playlist use, together with a unique identity, a
 * list of active periods, a reference count and a removed flag. The timeline it reports is the
 * wrapper's current one.
 */
package media.playback;

import java.util.ArrayList;

import media.source.MaskingSource;
import media.source.MediaSource;

/**
 * Holds a {@link MediaSource} with information required for playlist operations.
 */
public final class MediaSourceHolder implements TimelineHolder {

    public final MaskingSource mediaSource;
    public final ArrayList activeMediaPeriods;
    public final Object uid;
    public int referenceCount;
    public boolean removed;

    public MediaSourceHolder(MediaSource source, boolean lazy) {
        this.mediaSource = new MaskingSource(source, lazy);
        this.activeMediaPeriods = new ArrayList();
        // A fresh Object per holder gives each holder a distinct uid, even when two hold the same
        // source.
        this.uid = new Object();
    }

    @Override
    public Object getUid() {
        return this.uid;
    }

    @Override
    public Timeline getTimeline() {
        return this.mediaSource.timeline;
    }
}
