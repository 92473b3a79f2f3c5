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
	
	/**
	 * The engine's sound player hands its load listener here: a load result reaches it as (sound id,
	 * status) through LoadCompleteListener, from the SoundPool or from the audio pool's load callback.
	 */
	public final void setOnLoadCompleteListener(l_2 listener) {
		synchronized (this.lock) {
			this.loadListener = listener;
		}
		LoadCompleteListener relay = new LoadCompleteListener(this);
		if (this.useAudioPool) {
			this.audioPool.setLoadCallback((pool, soundId, status) -> relay.onLoadComplete(null, soundId, status));
		} else {
			this.soundPool.setOnLoadCompleteListener(relay);
		}
	}

	/**
	 * Loads a sound file and returns its sound id (0 when the audio pool cannot open the file); the
	 * result comes later to the load listener. The audio pool decodes the sound before reporting it.
	 */
	public final int load(String path) {
		if (this.useAudioPool) {
			return this.audioPool.loadPath(path, true);
		}
		int soundId = this.soundPool.load(path, 1);
		markLoaded(soundId);
		return soundId;
	}

	/**
	 * Plays a loaded sound and returns its stream id (0 or -1 when it cannot play). The audio pool
	 * takes the loop count in its int argument and plays at its own fixed rate.
	 */
	public final int play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate) {
		if (this.useAudioPool) {
			return this.audioPool.play(soundId, leftVolume, rightVolume, loop, null);
		}
		return this.soundPool.play(soundId, leftVolume, rightVolume, priority, loop, rate);
	}

}
