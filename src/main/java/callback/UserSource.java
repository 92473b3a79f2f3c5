package callback;

import kr.co.sysavan.soundpoolcompat.AudioPool;

/** An AudioPool's load callback: told on the pool's looper that a sound loaded (status 0) or failed. */
public interface UserSource {
    void onLoadComplete(AudioPool pool, int soundId, int status);
}
