/*
 * Provides a base for renderers that pull samples from a SampleStream, shift sample times and
 * format offsets by the stream offset, and track the furthest position read. startStream sets the
 * stream, formats and offset and then calls onStreamChanged; readSource is the read path used
 * after that. A readingPositionUs of Long.MIN_VALUE marks that the end of the stream has been
 * read.
 */
package media.playback;

import decoder.DecoderBuffer;
import holders.FormatHolder;
import media.clock.MediaClock;
import media.clock.StateChecks;
import media.source.SampleStream;
import media.stats.PlaybackClock;

/**
 * Base class for renderers that read samples from a {@link SampleStream}.
 */
public abstract class BaseRenderer implements RendererBase {
    public final int trackIndex;
    public int index;
    public int state;
    public SampleStream stream;
    public boolean streamEnded;
    public boolean isInFormatCheck;
    public MediaFormat[] formats;
    public long streamOffset;
    /**
     * Holds Long.MIN_VALUE once the end of the stream has been read; otherwise holds the largest
     * buffer time read so far, already shifted by streamOffset.
     */
    public long readingPositionUs;

    public final FormatHolder formatHolder;
    public PlaybackClock clock;
    public RendererEventListener eventListener;

    public BaseRenderer(int trackIndex) {
        this.trackIndex = trackIndex;
        this.formatHolder = new FormatHolder(7, false);
        // Starts at the end marker, so the first startStream call replaces it with the start
        // position.
        this.readingPositionUs = Long.MIN_VALUE;
    }

    public abstract String getName();

    public abstract boolean isReady();

    public abstract boolean isEnded();

    public final RendererException createRendererException(Exception error, MediaFormat format, boolean recoverable, int errorCode) {
        int formatSupport;
        // isInFormatCheck blocks re-entry if supportsFormat itself builds an exception. In that
        // case, or when the format is null, the support value falls back to 4.
        if (format != null && !this.isInFormatCheck) {
            this.isInFormatCheck = true;
            try {
                // Keeps only the low three bits of the support result; for example, 0x1C gives 4.
                formatSupport = supportsFormat(format) & 7;
            } catch (Exception e) {
                // Any other exception type propagates unchanged, and the finally block still
                // clears the flag.
                if (!(e instanceof RendererException)) {
                    throw e;
                }
                formatSupport = 4;
            } finally {
                this.isInFormatCheck = false;
            }
        } else {
            formatSupport = 4;
        }
        return new RendererException(1, error, errorCode, getName(), this.index, format, formatSupport, recoverable);
    }

    public int getCapabilities() {
        return 0;
    }

    @Override
    public void handleMessage(int i, Object object) {
    }

    public MediaClock getMediaClock() {
        return null;
    }

    public final boolean hasReadStreamToEnd() {
        return this.readingPositionUs == Long.MIN_VALUE;
    }

    public void enable(boolean joining, boolean startEnabled) {
    }

    public void onStarted() {
    }

    public void stopRenderer() {
    }

    public void onStopped() {
    }

    public abstract void onDisabled();

    public abstract int supportsFormat(MediaFormat format);

    public final int readSource(FormatHolder input, DecoderBuffer buffer, int formatRequired) {
        SampleStream stream = this.stream;
        // Throws NullPointerException if no stream has been set.
        stream.getClass();
        int result = stream.readData(input, buffer, formatRequired);
        if (result == -4) {
            // Flag 4 on a buffer result marks the end of reading: the position becomes the end
            // marker, and the result is reported as -3 until streamEnded is set.
            if (buffer.hasFlag(4)) {
                this.readingPositionUs = Long.MIN_VALUE;
                return !this.streamEnded ? -3 : -4;
            }
            // Example: a sample at 1000 us with streamOffset 500000 is stored as 501000; the
            // reading position only ever moves forward.
            long timeUs = buffer.timeUs + this.streamOffset;
            buffer.timeUs = timeUs;
            this.readingPositionUs = Math.max(this.readingPositionUs, timeUs);
        } else if (result == -5) {
            MediaFormat format = (MediaFormat) input.format;
            format.getClass();
            long formatOffsetUs = format.offsetUs;
            // A format offset of Long.MAX_VALUE is left unshifted; any other offset gets
            // streamOffset added through a rebuilt format.
            if (formatOffsetUs != Long.MAX_VALUE) {
                MediaFormatBuilder builder = format.buildUpon();
                builder.offsetUs = formatOffsetUs + this.streamOffset;
                input.format = new MediaFormat(builder);
            }
        }
        return result;
    }

    public void setPlaybackSpeed(float playbackSpeed, float targetPlaybackSpeed) {
    }

    public abstract void render(long position, long elapsedRealtime);

    public abstract void onStreamChanged(MediaFormat[] formats, long startPositionUs, long offsetUs);

    public final void startStream(MediaFormat[] formats, SampleStream stream, long startPositionUs, long offsetUs) {
        // Fails once streamEnded is set.
        StateChecks.checkState(!this.streamEnded);
        this.stream = stream;
        // A position already advanced by earlier reads is kept; only the end marker is replaced by
        // startPositionUs.
        if (this.readingPositionUs == Long.MIN_VALUE) {
            this.readingPositionUs = startPositionUs;
        }
        this.formats = formats;
        this.streamOffset = offsetUs;
        onStreamChanged(formats, startPositionUs, offsetUs);
    }

    public abstract void resetPosition(boolean resetPositions, long startPositionUs);

    public final void reset() {
        // Allowed only in state 0; clears the held format before running the onStarted hook.
        StateChecks.checkState(this.state == 0);
        this.formatHolder.clear();
        onStarted();
    }
}
