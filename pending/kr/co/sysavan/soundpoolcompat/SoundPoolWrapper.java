package kr.co.sysavan.soundpoolcompat;

import android.media.SoundPool;
import android.util.Log;
import android.util.SparseArray;

import org.cocos2dx.lib.l_2;

/**
 * Uses either the native AudioPool or a platform SoundPool. The fields of the unused mode stay
 * null.
 */
public final class SoundPoolWrapper {

	public SoundPool soundPool;
	public AudioPool audioPool;
	public final boolean useAudioPool;
	public l_2 loadListener;
	public SparseArray loadedIds;
	public final Object lock;
	
	public SoundPoolWrapper(int maxStreams, boolean useAudioPool, boolean useFileDescriptors) {
		this.soundPool = null;
		this.audioPool = null;
		this.loadListener = null;
		this.lock = new Object();
		this.useAudioPool = useAudioPool;
		if(useAudioPool) {
			this.audioPool = new AudioPool(useFileDescriptors);
		}else {
			// Stream type 3 is AudioManager.STREAM_MUSIC; the source quality argument is 0.
			this.soundPool = new SoundPool(maxStreams, 3, 0);
			this.loadedIds = new SparseArray(256);
		}
	}
	
	static {
		Log.isLoggable("SoundPoolCompat", 3);

	}
	
	/**
	 * SoundPool mode only, since loadedIds is null with the audio pool. Ids are kept as keys with
	 * null values.
	 */
	public final void markLoaded(int soundId) {
		SparseArray ids = this.loadedIds;
		synchronized(ids){

			this.loadedIds.append(soundId, (Object)null);
		}
	
    }
	
	/**
	 * In audio pool mode this does nothing after release. Message 2 is posted only for streams
	 * still waiting on a callback.
	 */
	public final void stop(int streamId) {
        if(this.useAudioPool) {
        	if(!this.audioPool.released) {
        			AudioEngine.nativeStop(streamId);
        			
        			SparseArray pp = this.audioPool.pendingPlays;
    				synchronized(pp){
    					
    					if(this.audioPool.pendingPlays.indexOfKey(streamId)>=0)
    						 this.audioPool.sendMessage(2, streamId, 1);
    				}
    			}	
        		
        }else
        this.soundPool.stop(streamId);
   }

	

	/**
	 * In audio pool mode this also releases the native source.
	 */
	public final void unload(int soundId) {
		if(useAudioPool) {
			audioPool.stopStreamsFor(soundId);
		}else {
			soundPool.unload(soundId);
			synchronized (this.loadedIds) {
				this.loadedIds.remove(soundId);
			}
		}
	}
	
}
