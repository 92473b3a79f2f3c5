/*
 * Measures wall-clock time from startTime. Built with start false, startTime stays at 0 until
 * restart, so readings count from the epoch.
 */
package kr.co.sysavan.sscore;

public final class ElapsedTimer {
    public long startTime;

    public ElapsedTimer(boolean start) {
        if (start) {
            this.startTime = System.currentTimeMillis();
        }
    }

    public final void restart() {
        this.startTime = System.currentTimeMillis();
    }

    public final boolean isExpired(float durationSeconds) {
        // The comparison is strictly greater, so isExpired(1.5f) turns true only after more than
        // 1500 ms.
        return System.currentTimeMillis() - this.startTime > durationSeconds * 1000.0f;
    }

    /** Whole seconds since the start. */
    public final int elapsedSeconds() {
        return (int) ((System.currentTimeMillis() - this.startTime) / 1000.0f);
    }
}
