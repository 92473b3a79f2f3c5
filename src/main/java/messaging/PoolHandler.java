package messaging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import callback.UserSource;

import kr.co.sysavan.soundpoolcompat.AudioPool;
import kr.co.sysavan.soundpoolcompat.PlayRequest;

/**
 * Delivers an AudioPool's messages on the looper it was made for: 1 (arg1 sound id, arg2 status) goes to the pool's
 * load callback; 2 (arg1 stream id, arg2 status) to the callback of that stream's play, whose request is then released.
 */
public final class PoolHandler extends Handler {
    public final AudioPool pool;
    /** The kind of the merged handler class; 4 is an audio pool's. */
    public final int kind;

    public PoolHandler(AudioPool pool, Looper looper, int kind) {
        super(looper);
        this.pool = pool;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            UserSource loadCallback;
            synchronized (pool.lock) {
                loadCallback = pool.loadCallback;
            }
            if (loadCallback != null) {
                loadCallback.onLoadComplete(pool, msg.arg1, msg.arg2);
            }
        } else if (msg.what == 2) {
            PlayRequest request;
            synchronized (pool.pendingPlays) {
                request = (PlayRequest) pool.pendingPlays.get(msg.arg1);
            }
            if (request != null && request.callback != null) {
                request.callback.onPlayComplete(msg.arg1, msg.arg2);
            }
            AudioPool.releasePlay(msg.arg1, pool);
        }
    }
}
