package app.ads;

import static app.ads.AdsTests.close;
import static app.ads.AdsTests.idle;
import static app.ads.AdsTests.idleFor;
import static app.ads.AdsTests.lastMessage;
import static app.ads.AdsTests.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kr.co.sysavan.AppStartTestRunner;
import kr.co.sysavan.cocos2dx.common.HostClientProxy;
import kr.co.sysavan.tracingworld.GameActivity;

import org.cocos2dx.lib.EngineStub;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

/** Remote config: set up when the game screen starts, and the engine's fetchRemoteConfig. */
@RunWith(AppStartTestRunner.class)
public class RemoteConfigTest {
    private ActivityController<GameActivity> game;

    @Before
    public void setUp() {
        // the console publishes one value; the other key keeps its default
        FirebaseRemoteConfig.published.put("ad_interstitial_interval_sec", "60");
        game = startGame();
        EngineStub.calls.clear();
    }

    @After
    public void tearDown() {
        close(game);
    }

    @Test
    public void startSetsDefaultsFetchesAndMarksReady() {
        GameActivity activity = game.get();
        assertTrue(activity.getRemoteConfigReady().getValue());
        assertEquals(60L, activity.getRemoteConfig().getLong("ad_interstitial_interval_sec"));
        assertEquals(0L, activity.getRemoteConfig().getLong("ad_interstitial_enabled"));
        // not in test mode: the settings keep the 12-hour fetch interval
        assertEquals(43200L, activity.getRemoteConfig().getConfigSettings().getMinimumFetchIntervalInSeconds());
    }

    @Test
    public void fetchRemoteConfigSendsTheValues() {
        HostClientProxy.onMessageFromClient("fetchRemoteConfig", "");
        idle();
        assertEquals("[fetchRemoteConfig_result, ad_interstitial_enabled:0;ad_interstitial_interval_sec:60]",
                lastMessage("fetchRemoteConfig_result"));
    }

    /** A fetch that has not finished: the engine waits at most 3 s, then gets the values there are. */
    @Test
    public void notReadyWaitsThreeSecondsThenSends() {
        game.get().getRemoteConfigReady().setValue(false);
        HostClientProxy.onMessageFromClient("fetchRemoteConfig", "");
        idleFor(2999);
        assertNull(lastMessage("fetchRemoteConfig_result"));
        idleFor(1);
        assertEquals("[fetchRemoteConfig_result, ad_interstitial_enabled:0;ad_interstitial_interval_sec:60]",
                lastMessage("fetchRemoteConfig_result"));
    }
}
