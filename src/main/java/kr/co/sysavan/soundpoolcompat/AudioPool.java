/*
 * Loads sounds into native audio sources and plays them through AudioEngine, starting the native
 * engine in the constructor and releasing it in finalize. Loaded sources are kept in sources under
 * their native handle, which doubles as the sound id. Plays made with a callback are kept in
 * pendingPlays under their stream id until releasePlay or stopStreamsFor acts on them. Load and
 * stop events go out as messages to a PoolHandler, which exists only while a load callback is set.
 */
package kr.co.sysavan.soundpoolcompat;

import callback.UserSource;

import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.util.SparseArray;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import messaging.PoolHandler;

public final class AudioPool {

    public static final boolean DEBUG = Log.isLoggable("AudioPool", Log.DEBUG);
    /**
     * Shared by every pool; each constructor takes the next id, starting at 1.
     */
    public static final AtomicInteger idCounter = new AtomicInteger(1);
    /**
     * Native handle to AudioSource; guarded by synchronizing on this array.
     */
    public final SparseArray sources = new SparseArray();
    /**
     * Stream id to PlayRequest for plays made with a callback; guarded by synchronizing on this
     * array.
     */
    public final SparseArray pendingPlays = new SparseArray();
    public final int maxStreams = 3;
    public final boolean useFileDescriptors;
    public boolean released;
    public final int poolId;
    public PoolHandler handler;
    public UserSource loadCallback;
    public final Object lock = new Object();

    public AudioPool(boolean useFileDescriptors) {
        this.useFileDescriptors = useFileDescriptors;
        AudioEngine.nativeInitilizeAudioEngine();
        this.released = false;
        // The id is registered with AudioEngine and passed to the native decode and play calls,
        // which ties that native work to this pool.
        this.poolId = AudioPool.idCounter.getAndIncrement();
        AudioEngine.registerAudioPool(this.poolId, this);
    }

    /**
     * Takes the stream's PlayRequest out under the pendingPlays lock. If the request has a
     * callback, it then runs stopStreamsFor on its sound, which also removes and releases that
     * sound's source. An unknown stream id does nothing.
     */
    public static void releasePlay(int streamId, AudioPool pool) {
        PlayRequest request = null;

        synchronized (pool.pendingPlays) {
            request = (PlayRequest) pool.pendingPlays.get(streamId);
            if (request != null) {
                pool.pendingPlays.delete(streamId);
            }
        }
        if (request != null
                && request.callback != null) {
            pool.stopStreamsFor(request.soundId);
        }
    }

    /**
     * A null descriptor yields 0, and a negative length throws; otherwise the descriptor's range
     * from its start offset is loaded.
     */
    public final int loadAsset(AssetFileDescriptor assetFileDescriptor, boolean decode) {
        int soundId_ = 0;
        if (assetFileDescriptor != null) {
            long size = assetFileDescriptor.getLength();
            if (size < 0L) {
                throw new AndroidRuntimeException("no length for fd");
            }
            soundId_ = this.loadFileDescriptor(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), size, decode);
        }
        return soundId_;
    }

    /**
     * Returns -1 once the pool is released and 0 when the native layer rejects the descriptor.
     * Otherwise it returns the new source handle, which callers use as the sound id.
     */
    public final int loadFileDescriptor(FileDescriptor fileDescriptor, long offset, long size, boolean decode) {
        boolean success = false;
        if (this.released) {
            return -1;
        } else {

            AudioSource audioSource = new AudioSource();

            success = AudioSource.nativeSetAudioSourceFileDescriptor(audioSource.handle, fileDescriptor, offset, size);
            // The source is released when the native layer rejects the descriptor, so a failed
            // load leaves nothing in sources.
            if (!success) {
                audioSource.release();
                return 0;
            }

            synchronized (sources) {
                sources.append(audioSource.handle, audioSource);
            }

            // Without decode, message 1 with the handle goes to the handler right away, or nowhere
            // if no load callback is set.
            if (decode) {
                AudioEngine.nativeDecodeAudio(audioSource.handle, this.poolId);
            } else {
                sendMessage(1, audioSource.handle, 0);
            }

            return audioSource.handle;
        }
    }

    public final int loadPath(String pathName, boolean decode) {
        int soundId_ = 0;

        try {
            File f = new File(pathName);
            // Loads the whole file from offset 0 and closes the descriptor once loading returns;
            // an IOException becomes a log line and a result of 0.
            ParcelFileDescriptor ds = ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
            if (ds != null) {
                long size = f.length();
                soundId_ = this.loadFileDescriptor(ds.getFileDescriptor(), 0L, size, decode);
                ds.close();
            }
        } catch (IOException e) {
            Log.e("AudioPool", "error loading " + pathName);
        }

        return soundId_;
    }

    /**
     * Returns -1 when the pool is released or when soundId has no source. The two volumes are
     * averaged: left 1.0 and right 0.5 play at 0.75.
     */
    public final int play(int soundId, float leftVolume, float rightVolume, int rate, com.google.gson.internal.f_2 callback) {
        if (released) {
            return -1;
        }

        AudioSource audioSource;

        synchronized (sources) {
            audioSource = (AudioSource) sources.get(soundId);
        }

        if (audioSource != null) {
            boolean needsCallback = callback != null;

            int streamId_ = 0;

            // The native play and the map insert share the pendingPlays lock, so releasePlay for
            // the new stream waits until its PlayRequest is stored.
            synchronized (pendingPlays) {
                streamId_ = AudioEngine.nativePlayAudio(audioSource.handle, rate,
                        (leftVolume + rightVolume) / 2, this.maxStreams,
                        this.poolId, 1.0f, needsCallback);
                if (needsCallback && streamId_ != -1) {
                    pendingPlays.put(streamId_, new PlayRequest(soundId, streamId_, callback));
                }
            }

            return streamId_;
        } else {
            return -1;
        }
    }

    public final void sendMessage(int messageId, int arg1, int arg2) {
        if (this.handler != null) {
            Message msg = this.handler.obtainMessage(messageId, arg1, arg2, null);
            this.handler.sendMessage(msg);
        }
    }

    @Override
    public final void finalize() {
        // The released flag limits the native engine release to one call.
        synchronized (this) {
            if (!this.released) {
                this.released = true;
                AudioEngine.nativeReleaseAudioEngine();
            }
        }
    }


    /**
     * Binds the handler to the calling thread's looper, or else to the main looper. A null
     * callback clears the handler, after which sendMessage sends nothing.
     */
    public final void setLoadCallback(UserSource loadCallback) {
        synchronized (this.lock) {
            if (loadCallback != null) {
                Looper looper;
                if ((looper = Looper.myLooper()) != null) {
                    this.handler = new PoolHandler(this, looper, 4);
                } else if ((looper = Looper.getMainLooper()) != null) {
                    this.handler = new PoolHandler(this, looper, 4);
                } else {
                    this.handler = null;
                }
            } else {
                this.handler = null;
            }

            this.loadCallback = loadCallback;
        }
    }

    /**
     * While holding pendingPlays, sends message 2 with each matching pending stream id and 1. Then
     * it removes and releases the sound's source and returns whether one existed.
     */
    public final boolean stopStreamsFor(int soundId) {
        boolean result = false;
        synchronized (pendingPlays) {

            for (int i = 0; i < pendingPlays.size(); i++) {
                PlayRequest req = (PlayRequest) pendingPlays.valueAt(i);
                if (req.soundId == soundId) {
                    sendMessage(2, req.streamId, 1);
                }
            }
        }
        AudioSource source;

        synchronized (sources) {
            source = (AudioSource) sources.get(soundId);
            sources.remove(soundId);
        }

        if (source != null) {
            source.release();
        }
        result = source != null;
        return result;
    }
}
