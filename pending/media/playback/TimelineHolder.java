package media.playback;

/**
 * Interface for objects holding a {@link Timeline} and providing a unique identifier.
 */
public interface TimelineHolder {

    /**
     * Returns the UID.
     */
    Object getUid();

    /**
     * Returns the timeline.
     */
    Timeline getTimeline();
}
