/*
 * Passes a frame-rate hint to a Surface, choosing compatibility 0 for a rate of exactly zero
 * (including -0.0f) and 1 otherwise, and logs an IllegalStateException instead of letting it
 * propagate.
 */
package app.display.compat;

import android.view.Surface;

public abstract class FrameRateCompat {

    public static void setFrameRate(Surface surface, float frameRate) {
        int compatibility = 1;
        if (frameRate == 0.0f) {
            compatibility = 0;
        }
        try {
            surface.setFrameRate(frameRate, compatibility);
        } catch (IllegalStateException e) {
            z2.a_2.o("VideoFrameReleaseHelper", "Failed to call Surface.setFrameRate", e);
        }
    }

}
