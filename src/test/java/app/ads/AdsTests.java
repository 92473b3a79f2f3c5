package app.ads;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import kr.co.sysavan.tracingworld.GameActivity;

import org.cocos2dx.lib.EngineStub;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Helpers of the ads, remote config and review tests. */
final class AdsTests {
    private AdsTests() {
    }

    /** The game screen starts (launcher intent), and what it posts runs. */
    static ActivityController<GameActivity> startGame() {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        idle();
        return game;
    }

    /** The game screen closes, so the app goes to the background for the next test. */
    static void close(ActivityController<GameActivity> game) {
        game.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(701));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The last message the engine got under the key, as "[key, value]", or null. */
    static String lastMessage(String key) {
        List<EngineStub.Call> calls = EngineStub.callsOf("HostClientProxy.nativeSendMessageToClient");
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (key.equals(calls.get(i).args[0])) {
                return Arrays.toString(calls.get(i).args);
            }
        }
        return null;
    }
}
