/*
 * Serves as a shared base for a player, a loader factory and a measurement scope, keeping one
 * owner field whose object depends on the constructor. The int constructor stores an AdSession, a
 * bounded ArrayDeque or a TimelineWindow, and the other two constructors store the object they are
 * given. Each method casts owner to the type it needs, so it works only on an instance built with
 * the matching constructor. The playback methods also cast this to PlayerImpl. The navigation
 * methods read the current timeline and window index, ask the timeline for a neighbouring window,
 * and end in one PlayerImpl.seekTo call.
 */
package media.playback;

import android.content.Context;

import com.google.android.gms.internal.ads.Ks;
import com.google.android.gms.internal.ads.zb;

import java.util.ArrayDeque;

import ads.AdSession;
import chars.CharTable;
import common.Preconditions;
import loading.DefaultLoader;
import loading.LoadRequest;
import loading.LoadSource;
import loading.Loader;
import loading.LoaderFactory;
import measurement.AppMeasurementImpl;
import measurement.MeasurementInfo;
import measurement.MeasurementLogger;
import measurement.MeasurementScope;
import measurement.TaskExecutor;
import pool.PooledItem;
import time.Clock;

public abstract class BasePlayer implements PlayerListener, LoaderFactory, MeasurementScope {
    /**
     * Its runtime type depends on the constructor used; a method that casts it to another type
     * throws ClassCastException.
     */
    public final Object owner;

    public BasePlayer(Object owner) {
        this.owner = owner;
    }

    @Override
    public Loader createLoader(LoadRequest loader) {
        // Needs owner to be a LoadSource; the request argument is ignored, and the loader always
        // gets the fixed value 2.
        return new DefaultLoader((LoadSource) owner, 2);
    }

    public abstract void initializeInternal();

    @Override
    public MeasurementInfo getPlayerInfo() {
        throw null;
    }

    public boolean isTrackSelected(int index) {
        // This cast throws ClassCastException unless the instance is a PlayerImpl; the same holds
        // for every method here that casts this.
        PlayerImpl player = (PlayerImpl) this;
        player.verifyApplicationThread();
        // After the thread check, reads bit index of the player's available-command flags.
        return player.availableCommands.commandSet.flags.get(index);
    }

    public boolean isCurrentWindowDynamic() {
        PlayerImpl player = (PlayerImpl) this;
        Timeline timeline = player.getCurrentTimeline();
        // An empty timeline short-circuits to false before getWindow runs. Otherwise the current
        // window is written into the owner TimelineWindow, so owner must be one, and that window
        // object is reused on each call.
        return !timeline.isEmpty() && timeline.getWindow(player.getCurrentWindowIndex(), (TimelineWindow) owner, 0L).isDynamic;
    }

    public boolean isCurrentWindowLive() {
        PlayerImpl player = (PlayerImpl) this;
        Timeline timeline = player.getCurrentTimeline();
        return !timeline.isEmpty() && timeline.getWindow(player.getCurrentWindowIndex(), (TimelineWindow) owner, 0L).isLive();
    }

    public boolean isCurrentWindowSeekable() {
        PlayerImpl player = (PlayerImpl) this;
        Timeline timeline = player.getCurrentTimeline();
        return !timeline.isEmpty() && timeline.getWindow(player.getCurrentWindowIndex(), (TimelineWindow) owner, 0L).isSeekable;
    }

    public boolean isPlaying() {
        PlayerImpl player = (PlayerImpl) this;
        // True needs all three conditions: state 3, play-when-ready, and suppression reason 0. For
        // example, state 3 with play-when-ready but suppression reason 1 gives false.
        if (player.getPlaybackState() == 3 && player.getPlayWhenReady()) {
            player.verifyApplicationThread();
            if (player.playbackInfo.suppressionReason == 0) {
                return true;
            }
        }
        return false;
    }

    public void enqueueEvent(PooledItem event) {
        ArrayDeque queue = (ArrayDeque) this.owner;
        // Caps the queue at 20 entries, the capacity the type-3 constructor uses; an event offered
        // to a full queue is dropped without notice.
        if (queue.size() < 20) {
            queue.offer(event);
        }
    }

    public void seekToNext() {
        PlayerImpl player = (PlayerImpl) this;
        // Does nothing on an empty timeline or while an ad is playing.
        if (!player.getCurrentTimeline().isEmpty() && !player.isPlayingAd()) {
            Timeline timeline = player.getCurrentTimeline();
            boolean isEmpty = timeline.isEmpty();
            int zero = 0;
            int nextIndex;
            if (isEmpty) {
                nextIndex = -1;
            } else {
                int currentIndex = player.getCurrentWindowIndex();
                player.verifyApplicationThread();
                int repeatMode = player.repeatMode;
                // Repeat mode 1 is passed to the timeline as 0, so navigation ignores that mode;
                // other modes pass through unchanged.
                int repeatModeOrZero = repeatMode == 1 ? 0 : repeatMode;
                player.verifyApplicationThread();
                nextIndex = timeline.getNextWindowIndex(currentIndex, repeatModeOrZero, player.shuffleModeEnabled);
            }
            if ((nextIndex != -1 ? 1 : 0) != 0) {
                // The next index is looked up again from a freshly read timeline and window index,
                // so the seek uses the state current at that moment.
                Timeline timeline2 = player.getCurrentTimeline();
                int nextIndex2;
                if (timeline2.isEmpty()) {
                    nextIndex2 = -1;
                } else {
                    int currentIndex = player.getCurrentWindowIndex();
                    player.verifyApplicationThread();
                    int repeatMode = player.repeatMode;
                    int repeatModeOrZero = repeatMode != 1 ? repeatMode : zero;
                    player.verifyApplicationThread();
                    nextIndex2 = timeline2.getNextWindowIndex(currentIndex, repeatModeOrZero, player.shuffleModeEnabled);
                }
                if (nextIndex2 != -1) {
                    // Passes Long.MIN_VALUE + 1 as the position, the same value seekRelative
                    // treats as an unknown duration.
                    player.seekTo(nextIndex2, -9223372036854775807L);
                }
            } else if (isCurrentWindowLive() && isCurrentWindowDynamic()) {
                // With no next window, a window that is both live and dynamic is sought again at
                // its own index with the same marker position.
                player.seekTo(player.getCurrentWindowIndex(), -9223372036854775807L);
            }
        }
    }

    public void seekRelative(long positionOffsetMs) {
        PlayerImpl player = (PlayerImpl) this;
        long positionMs = player.getCurrentPosition() + positionOffsetMs;
        long durationMs = player.getDuration();
        // When the duration is known, the target is clamped to the range 0 to duration. For
        // example, position 5000 + offset 15000 with duration 12000 gives 12000, and position 5000
        // + offset -8000 gives 0. With a duration of Long.MIN_VALUE + 1, only the lower bound of 0
        // applies.
        long max = Math.max(durationMs != -9223372036854775807L ? Math.min(positionMs, durationMs) : positionMs, 0L);
        player.seekTo(player.getCurrentWindowIndex(), max);
    }

    public void seekToPrevious() {
        PlayerImpl player = (PlayerImpl) this;
        if (!player.getCurrentTimeline().isEmpty() && !player.isPlayingAd()) {
            Timeline timeline = player.getCurrentTimeline();
            boolean isEmpty = timeline.isEmpty();
            int zero = 0;
            int previousIndex;
            if (isEmpty) {
                previousIndex = -1;
            } else {
                int currentIndex = player.getCurrentWindowIndex();
                player.verifyApplicationThread();
                int repeatMode = player.repeatMode;
                int repeatModeOrZero = repeatMode == 1 ? 0 : repeatMode;
                player.verifyApplicationThread();
                previousIndex = timeline.getPreviousWindowIndex(currentIndex, repeatModeOrZero, player.shuffleModeEnabled);
            }
            int hasPrevious;
            if (previousIndex != -1) {
                hasPrevious = 1;
            } else {
                hasPrevious = 0;
            }
            // A live window that cannot be sought within only ever moves to the previous window,
            // never back to position 0.
            if (isCurrentWindowLive() && !isCurrentWindowSeekable()) {
                if (hasPrevious != 0) {
                    Timeline timeline2 = player.getCurrentTimeline();
                    int previousIndex2;
                    if (timeline2.isEmpty()) {
                        previousIndex2 = -1;
                    } else {
                        int currentIndex = player.getCurrentWindowIndex();
                        player.verifyApplicationThread();
                        int repeatMode = player.repeatMode;
                        int repeatModeOrZero = repeatMode != 1 ? repeatMode : zero;
                        player.verifyApplicationThread();
                        previousIndex2 = timeline2.getPreviousWindowIndex(currentIndex, repeatModeOrZero, player.shuffleModeEnabled);
                    }
                    if (previousIndex2 != -1) {
                        player.seekTo(previousIndex2, -9223372036854775807L);
                    }
                }
            } else {
                if (hasPrevious != 0) {
                    // Example: when a previous window exists, position 2500 ms jumps to that
                    // window, while 4000 ms restarts the current window at 0.
                    long positionMs = player.getCurrentPosition();
                    player.verifyApplicationThread();
                    // Near the start of the item, jump to the previous item instead of restarting
                    if (positionMs <= 3000L) {
                        Timeline timeline2 = player.getCurrentTimeline();
                        int previousIndex2;
                        if (timeline2.isEmpty()) {
                            previousIndex2 = -1;
                        } else {
                            int currentIndex = player.getCurrentWindowIndex();
                            player.verifyApplicationThread();
                            int repeatMode = player.repeatMode;
                            int repeatModeOrZero = repeatMode != 1 ? repeatMode : zero;
                            player.verifyApplicationThread();
                            previousIndex2 = timeline2.getPreviousWindowIndex(currentIndex, repeatModeOrZero, player.shuffleModeEnabled);
                        }
                        if (previousIndex2 != -1) {
                            player.seekTo(previousIndex2, -9223372036854775807L);
                        }
                        return;
                    }
                }
                // Reached when there is no previous window or the position is past 3000 ms, so the
                // current window restarts from 0.
                player.seekTo(player.getCurrentWindowIndex(), 0L);
            }
        }
    }

    public Ks getAdsManager() {
        // Needs owner to be an AdSession, as the type-1 constructor creates; the result comes
        // straight from the static helper.
        return zb.a.a((AdSession) owner);
    }

    public BasePlayer(AppMeasurementImpl owner) {
        // Rejects a null owner before storing it; the Object constructor has no such check.
        Preconditions.checkNotNull(owner);
        this.owner = owner;
    }

    @Override
    public Clock getClock() {
        throw null;
    }

    @Override
    public TaskExecutor getExecutor() {
        throw null;
    }

    @Override
    public Context getContext() {
        throw null;
    }

    @Override
    public MeasurementLogger getLogger() {
        throw null;
    }

    public void releaseInternal() {
        // Needs owner to be an AppMeasurementImpl; the executor is checked for initialization
        // first and then for the calling thread.
        TaskExecutor taskExecutor = ((AppMeasurementImpl) owner).executor;
        AppMeasurementImpl.ensureInitialized(taskExecutor);
        taskExecutor.checkThread();
    }

    public BasePlayer(int type) {
        // Type 1 passes this to a new AdSession along with 9. Type 3 creates an empty deque of
        // capacity 20 for enqueueEvent. Any other value creates the TimelineWindow that the window
        // queries fill in.
        switch (type) {
            case 1:
                owner = new AdSession(this, 9);
                return;
            case 3:
                {
                    char[] chars = CharTable.CHARS;
                    owner = new ArrayDeque<>(20);
                    return;
                }
            default:
                owner = new TimelineWindow();
                return;
        }
    }
}
