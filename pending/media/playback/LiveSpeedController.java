package media.playback;

/** Tracks the target live offset and the playback speed bounds for live playback. */
public final class LiveSpeedController {

    public final long minLiveOffsetUs;
    public final long maxLiveOffsetUs;
    public final float proportionalControlFactor;
    public float playbackSpeed;
    public float minPlaybackSpeed;
    public float maxPlaybackSpeed;

    public long targetLiveOffsetUs;
    public long lastTargetLiveOffsetUs;
    public long lastUpdateTimeUs;
    public long lastAdjustedOffsetUs;
    public long lastSpeedAdjustTimeUs;
    public long targetLiveOffsetOverrideUs;
    public long mediaTargetLiveOffsetUs;
    public long minTargetLiveOffsetUs;
    public long maxTargetLiveOffsetUs;

    /**
     * All offsets and times start at the unset marker -9223372036854775807. Speed starts at 1.0,
     * with bounds 0.97 to 1.03.
     */
    public LiveSpeedController(long minLiveOffsetUs, long maxLiveOffsetUs, float proportionalControlFactor) {
        this.minLiveOffsetUs = minLiveOffsetUs;
        this.maxLiveOffsetUs = maxLiveOffsetUs;
        this.proportionalControlFactor = proportionalControlFactor;
        this.targetLiveOffsetOverrideUs = -9223372036854775807L;
        this.mediaTargetLiveOffsetUs = -9223372036854775807L;
        this.minTargetLiveOffsetUs = -9223372036854775807L;
        this.maxTargetLiveOffsetUs = -9223372036854775807L;
        this.minPlaybackSpeed = 0.97f;
        this.maxPlaybackSpeed = 1.03f;
        this.playbackSpeed = 1.0f;
        this.lastSpeedAdjustTimeUs = -9223372036854775807L;
        this.lastTargetLiveOffsetUs = -9223372036854775807L;
        this.targetLiveOffsetUs = -9223372036854775807L;
        this.lastUpdateTimeUs = -9223372036854775807L;
        this.lastAdjustedOffsetUs = -9223372036854775807L;
    }

    public final void updateTargetLiveOffset() {
        long targetLiveOffsetUs;
        // Without a media target, the target becomes unset even if an override exists.
        if (this.mediaTargetLiveOffsetUs != -9223372036854775807L) {
            targetLiveOffsetUs = this.mediaTargetLiveOffsetUs;
            // When both are set, the override takes precedence over the media target.
            if (this.targetLiveOffsetOverrideUs != -9223372036854775807L) {
                targetLiveOffsetUs = this.targetLiveOffsetOverrideUs;
            }
            // Min and max clamp the target only when they are set. For example, a target of 5000
            // with a min of 6000 becomes 6000.
            if (this.minTargetLiveOffsetUs != -9223372036854775807L && targetLiveOffsetUs < this.minTargetLiveOffsetUs) {
                targetLiveOffsetUs = this.minTargetLiveOffsetUs;
            }
            if (this.maxTargetLiveOffsetUs != -9223372036854775807L && targetLiveOffsetUs > this.maxTargetLiveOffsetUs) {
                targetLiveOffsetUs = this.maxTargetLiveOffsetUs;
            }
        } else {
            targetLiveOffsetUs = -9223372036854775807L;
        }

        // An unchanged target returns early, so the adjustment state below is kept.
        if (this.lastTargetLiveOffsetUs == targetLiveOffsetUs) {
            return;
        }
        this.lastTargetLiveOffsetUs = targetLiveOffsetUs;

        // Adopt the new target offset immediately when it changes.
        this.targetLiveOffsetUs = targetLiveOffsetUs;

        // Reset intermediate variables for a clean start when the target offset changes.
        this.lastUpdateTimeUs = -9223372036854775807L;
        this.lastAdjustedOffsetUs = -9223372036854775807L;
        this.lastSpeedAdjustTimeUs = -9223372036854775807L;
    }
}
