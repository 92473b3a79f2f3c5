/*
 * Exercises the interstitial manager through the engine's message channel.
 * HostClientProxy.onMessageFromClient sends the engine's request, and the reply is read back with
 * lastMessage from EngineStub's recorded nativeSendMessageToClient calls. Each test keeps its game
 * controller in a field so tearDown can close it and send the app to the background.
 */
package app.ads;

import static app.ads.AdsTests.close;
import static app.ads.AdsTests.idle;
import static app.ads.AdsTests.idleFor;
import static app.ads.AdsTests.lastMessage;
import static app.ads.AdsTests.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import app.interstitial.InterstitialAdHandle;

import kr.co.sysavan.AppStartTestRunner;
import kr.co.sysavan.cocos2dx.common.HostClientProxy;

import org.cocos2dx.lib.EngineStub;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import kr.co.sysavan.tracingworld.GameActivity;

/** The interstitial: preloaded when the game screen starts, shown on the engine's showInterstitial. */
@RunWith(AppStartTestRunner.class)
public class InterstitialTest {
    private ActivityController<GameActivity> game;

    @After
    public void tearDown() {
        // Runs even when an assertion failed, so the next test starts with the screen gone.
        close(game);
    }

    @Test
    public void showInterstitialShowsThePreloadedAdThenLoadsTheNext() {
        game = startGame();
        InterstitialAdManager ads = game.get().getInterstitialAdManager();
        InterstitialAdHandle preloaded = ads.interstitialAd;
        assertNotNull(preloaded);
        // Drops the messages recorded during start, so lastMessage can only find the reply to this
        // show.
        EngineStub.calls.clear();

        HostClientProxy.onMessageFromClient("showInterstitial", "");
        idle();
        // Advances the clock 100 ms on top of idle, so work scheduled shortly after the show also
        // runs before the reply is checked.
        idleFor(100);
        assertEquals("[showInterstitial_result, succ]", lastMessage("showInterstitial_result"));
        idle();
        assertNotNull(ads.interstitialAd);
        // A different handle proves a fresh load replaced the ad that was just used.
        assertNotSame(preloaded, ads.interstitialAd);
    }

    /** Two loads fail: the engine's show fails meanwhile, and the third try, 6 s later, has an ad. */
    @Test
    public void failedLoadIsRetriedEveryThreeSeconds() {
        // Set before startGame so the preload is the first failed load: it fails at 0 s, the retry
        // at 3 s fails, and the retry at 6 s succeeds.
        InterstitialAdHandle.failNextLoads = 2;
        game = startGame();
        InterstitialAdManager ads = game.get().getInterstitialAdManager();
        assertNull(ads.interstitialAd);

        HostClientProxy.onMessageFromClient("showInterstitial", "");
        idle();
        idleFor(100);
        // With no ad loaded yet, the show is answered with fail right away instead of waiting for
        // a load.
        assertEquals("[showInterstitial_result, fail]", lastMessage("showInterstitial_result"));

        // At about 3.1 s the first retry has failed, so there is still no ad.
        idleFor(3000);
        assertNull(ads.interstitialAd);
        idleFor(3000);
        // At about 6.1 s the second retry has run, and the third load overall gives an ad.
        assertNotNull(ads.interstitialAd);
    }
}
