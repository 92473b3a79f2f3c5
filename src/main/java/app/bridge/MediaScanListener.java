/*
 * Media-scan callback that treats a non-null content Uri as success. It queues a mode-1
 * CaptureNotifyTask on SharedGLQueue, which reports the photo-album registration result for the
 * scanned path.
 */
package app.bridge;

import android.media.MediaScannerConnection;
import android.net.Uri;

import kr.co.sysavan.ssgamelib.SharedGLQueue;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(final String str, final Uri newPath) {
        final boolean b = newPath != null;
        SharedGLQueue.INSTANCE.enqueue(new CaptureNotifyTask(str, b));
    }
}
