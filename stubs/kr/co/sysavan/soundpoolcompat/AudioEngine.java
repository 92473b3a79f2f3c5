/*
 * Stand-in for the sound pool's native audio engine (its decoder and mixer live in the maker's libSoundPoolCompat,
 * which can't be had). It keeps the registered pools and the playing streams: a decoded source is reported to its pool
 * as loaded (status 0, or 1 when its file could not be set), a play gets a stream id while the engine runs, and past a
 * play's stream limit the pool's oldest stream stops. It decodes and sounds nothing.
 */
package kr.co.sysavan.soundpoolcompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AudioEngine {
    private static final Map<Integer, AudioPool> pools = new HashMap<>();
    /** Playing streams, oldest first: stream id to pool id. */
    private static final Map<Integer, Integer> streams = new LinkedHashMap<>();
    private static int nextStream = 1;
    private static int users;

    private AudioEngine() {
    }

    public static synchronized void nativeInitilizeAudioEngine() {
        users++;
    }

    public static synchronized void nativeReleaseAudioEngine() {
        if (users > 0 && --users == 0) {
            pools.clear();
            streams.clear();
        }
    }

    public static synchronized void registerAudioPool(int poolId, AudioPool pool) {
        pools.put(poolId, pool);
    }

    public static void nativeDecodeAudio(int handle, int poolId) {
        AudioPool pool;
        synchronized (AudioEngine.class) {
            pool = pools.get(poolId);
        }
        if (pool == null) {
            return;
        }
        AudioSource source;
        synchronized (pool.sources) {
            source = (AudioSource) pool.sources.get(handle);
        }
        pool.sendMessage(1, handle, source != null && !source.released ? 0 : 1);
    }

    /** The new stream's id, or -1 when the engine doesn't run or the pool is unknown. */
    public static synchronized int nativePlayAudio(int handle, int rate, float volume, int maxStreams, int poolId, float speed, boolean callback) {
        AudioPool pool = pools.get(poolId);
        if (users == 0 || pool == null) {
            return -1;
        }
        List<Integer> playing = new ArrayList<>();
        for (Map.Entry<Integer, Integer> stream : streams.entrySet()) {
            if (stream.getValue() == poolId) {
                playing.add(stream.getKey());
            }
        }
        for (int i = 0; i <= playing.size() - maxStreams; i++) {
            streams.remove(playing.get(i));
            pool.sendMessage(2, playing.get(i), 1);
        }
        int streamId = nextStream++;
        streams.put(streamId, poolId);
        return streamId;
    }

    public static synchronized void nativeStop(int streamId) {
        streams.remove(streamId);
    }
}
