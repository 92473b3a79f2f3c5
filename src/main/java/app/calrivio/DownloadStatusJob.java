/*
 * Deferred job that forwards two integers to native callbacks. Mode 0 reports download status to
 * SSGamePatcher, and any other mode reports a prepare-complete event to MoviePlayerProxy.
 */
package app.calrivio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kr.co.sysavan.SSGamePatcher;
import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;

public final class DownloadStatusJob extends Lambda implements Function0 {
    public final int mode;
    public final int downloadId;
    public final int status;

    public DownloadStatusJob(int downloadId, int status, int mode) {
        super(0);
        this.mode = mode;
        this.downloadId = downloadId;
        this.status = status;
    }

    /** The patcher's progress for the engine (mode 0): done files of all. */
    public DownloadStatusJob(int done, int all) {
        this(done, all, 0);
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                SSGamePatcher.onNotiDownloadStatus(this.downloadId, this.status);
                return Unit.INSTANCE;
            default:
                // The boolean argument is derived from downloadId: id 0 sends true, and id 3 sends
                // false with the same ids and status.
                MoviePlayerProxy.INSTANCE.nativeNotifyOnPrepareComplete(this.downloadId == 0, this.downloadId, this.status);
                return Unit.INSTANCE;
        }
    }
}
