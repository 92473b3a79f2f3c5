/*
 * Stand-in for the Cocos2d-x engine's sound-load listener (its Java sound player, which is part of the engine and
 * not here, hands one to SoundPoolWrapper): told (sound id, status) when a sound has loaded, status 0 on success.
 */
package org.cocos2dx.lib;

public interface l_2 {
    void a(int sampleId, int status);
}
