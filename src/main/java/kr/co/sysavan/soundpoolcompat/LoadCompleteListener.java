/*
 * Passes each load result to the owner's current loadListener as (sampleId, status), reading the
 * listener under the owner's lock. With no listener set, the result is dropped. The soundPool
 * argument is ignored, so callers may pass null.
 */
package kr.co.sysavan.soundpoolcompat;

import android.media.SoundPool;

import org.cocos2dx.lib.l_2;

public final class LoadCompleteListener implements SoundPool.OnLoadCompleteListener {

    public final SoundPoolWrapper owner;

    public LoadCompleteListener(SoundPoolWrapper soundPoolWrapper) {
        this.owner = soundPoolWrapper;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId,
                                     int status) {
        synchronized (this.owner.lock) {
            l_2 ll = this.owner.loadListener;
            if (ll != null) {
                ll.a(sampleId, status);
            }
        }
    }
}
