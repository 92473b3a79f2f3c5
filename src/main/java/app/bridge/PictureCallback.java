/*
 * Bridges the Camera picture callback into a coroutine by resuming the captured continuation with
 * the raw picture bytes when the camera delivers them.
 */
package app.bridge;

import android.hardware.Camera;

import kotlin.coroutines.Continuation;

// -- Camera interop.

public final class PictureCallback implements Camera.PictureCallback {
    public final Continuation callback;
    public PictureCallback(Continuation callback) {
        this.callback = callback;
    }
    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        this.callback.resumeWith(data);
    }
}
