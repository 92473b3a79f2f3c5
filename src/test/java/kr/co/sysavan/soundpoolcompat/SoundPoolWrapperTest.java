/*
 * Loads and plays one sound through SoundPoolWrapper in two modes, chosen by the constructor's
 * boolean arguments. In the first, the Android SoundPool does the work, and Robolectric's shadow
 * of it is told by hand that the file loaded. In the second, the load goes to the engine's
 * AudioSource native entry, which EngineStub records. setUp writes a 64-byte file to the cache
 * directory so both modes have a real file to open.
 */
package kr.co.sysavan.soundpoolcompat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import kr.co.sysavan.AppStartTestRunner;

import org.cocos2dx.lib.EngineStub;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The engine's sound player on the wrapper: load a sound, hear of it, play it, in both of the wrapper's modes. */
@RunWith(AppStartTestRunner.class)
public class SoundPoolWrapperTest {
    private final List<String> loaded = new ArrayList<>();
    private String path;

    @Before
    public void setUp() throws Exception {
        File sound = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pop.ogg");
        try (FileOutputStream out = new FileOutputStream(sound)) {
            out.write(new byte[64]);
        }
        path = sound.getPath();
    }

    @Test
    public void loadsAndPlaysWithTheSoundPool() {
        SoundPoolWrapper sounds = new SoundPoolWrapper(3, false, false);
        sounds.setOnLoadCompleteListener((soundId, status) -> loaded.add(soundId + ":" + status));
        int soundId = sounds.load(path);
        // The shadow pool never finishes a load on its own; notifyPathLoaded with success fires
        // the listener with status 0.
        shadowOf(sounds.soundPool).notifyPathLoaded(path, true);
        assertEquals(List.of(soundId + ":0"), loaded);

        sounds.play(soundId, 1f, 1f, 1, 0, 1f);
        assertTrue(shadowOf(sounds.soundPool).wasPathPlayed(path));
    }

    @Test
    public void loadsAndPlaysOnTheAudioEngine() {
        SoundPoolWrapper sounds = new SoundPoolWrapper(3, true, true);
        sounds.setOnLoadCompleteListener((soundId, status) -> loaded.add(soundId + ":" + status));
        int soundId = sounds.load(path);
        // In this mode the listener is called only after the main looper runs, so the load
        // completion is posted to it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(soundId + ":0"), loaded);
        // The engine receives the sound id, offset 0 and length 64, the size of the file written
        // in setUp.
        assertEquals("AudioSource.nativeSetAudioSourceFileDescriptor(" + soundId + ", 0, 64)",
                EngineStub.callsOf("AudioSource.nativeSetAudioSourceFileDescriptor").get(0).toString());

        assertTrue(sounds.play(soundId, 0.2f, 0.8f, 1, 0, 1f) > 0);
        // An id that was never loaded plays as -1, while the loaded one returns a positive value.
        assertEquals(-1, sounds.play(soundId + 1, 1f, 1f, 1, 0, 1f));
    }
}
