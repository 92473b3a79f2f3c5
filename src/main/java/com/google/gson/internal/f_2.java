package com.google.gson.internal;

/** The callback of an AudioPool play: told on the pool's looper that its stream ended (status 1 when stopped). */
public interface f_2 {
    void onPlayComplete(int streamId, int status);
}
