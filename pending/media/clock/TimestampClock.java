package media.clock;

/**
 * Shifts media timestamps so that the first one maps onto an anchor time, and unwraps 33-bit
 * 90 kHz presentation timestamps before mapping them.
 */
public final class TimestampClock {
  /** Marks a time that is not set. */
  private static final long TIME_UNSET = -9223372036854775807L;
  /** Anchor value meaning that the anchor is read from the calling thread. */
  private static final long MODE_SHARED = 9223372036854775806L;
  /** Ticks per second of a 90 kHz PTS. */
  private static final long TICKS_PER_SEC = 90000L;
  /** Range of a 33-bit PTS. */
  private static final long WRAP_TICKS = 8589934592L;

  public final ThreadLocal threadAnchor;

  public long anchor;
  public long offset;
  public long lastInput;

  public TimestampClock(long anchor) {
    threadAnchor = new ThreadLocal();
    reset(anchor);
  }

  public synchronized long mapTimeUs(long timeUs) {
    if (timeUs == TIME_UNSET) {
      return TIME_UNSET;
    }
    // The first mapped time fixes the offset, which stays until reset. notifyAll wakes any thread
    // waiting on this clock.
    if (offset == TIME_UNSET) {
      // In shared mode the anchor is taken from the calling thread.
      long anchorUs = anchor == MODE_SHARED ? (Long) threadAnchor.get() : anchor;
      offset = anchorUs - timeUs;
      notifyAll();
    }
    lastInput = timeUs;
    return timeUs + offset;
  }

  public synchronized long unwrapPts(long pts) {
    if (pts == TIME_UNSET) {
      return TIME_UNSET;
    }
    if (lastInput != TIME_UNSET) {
      // Choose whichever 2^33 wrap of the PTS lies closest to the last input.
      long lastInputTicks = usToTicks(lastInput);
      // Rounds to the nearest wrap, then tries that wrap and the one below. A last input of
      // 8,589,900,000 ticks gives wrap 1, so pts 100 becomes 8,589,934,692 rather than 100.
      long lastInputWrap = (WRAP_TICKS / 2 + lastInputTicks) / WRAP_TICKS;
      long lowHypo = pts + (lastInputWrap - 1) * WRAP_TICKS;
      long pickPts = pts + lastInputWrap * WRAP_TICKS;
      long lastInputUnwrapped =
          Math.abs(lowHypo - lastInputTicks) < Math.abs(pickPts - lastInputTicks)
              ? lowHypo
              : pickPts;
      pts = lastInputUnwrapped;
    }
    return mapTimeUs(ticksToUs(pts));
  }

  public synchronized long getAnchor() {
    return anchor == Long.MAX_VALUE || anchor == MODE_SHARED
        ? TIME_UNSET
        : anchor;
  }

  public synchronized long getOffset() {
    return offset;
  }

  public synchronized void reset(long anchor) {
    this.anchor = anchor;
    // An anchor of Long.MAX_VALUE gives a zero offset, so times pass through unchanged.
    offset = anchor == Long.MAX_VALUE ? 0 : TIME_UNSET;
    lastInput = TIME_UNSET;
  }

  private static long usToTicks(long us) {
    // Division truncates: 1,000,000 us is 90,000 ticks, and 15 us is 1 tick.
    return us * TICKS_PER_SEC / 1_000_000;
  }

  private static long ticksToUs(long ticks) {
    return ticks * 1_000_000 / TICKS_PER_SEC;
  }
}
