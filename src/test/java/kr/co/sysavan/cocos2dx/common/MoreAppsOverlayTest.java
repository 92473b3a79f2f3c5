/*
 * Tests the more-apps flow that MembershipProxy starts from the game. A kids-lock quiz comes
 * first, then a MoreAppsView is added over the activity's content and a page fetched from a
 * MockWebServer is loaded into the view's WebView. A link out is held behind a second quiz, and a
 * close removes the view and starts the membership page. The page URL comes from the app meta data
 * key "moreapps.url", which the test points at the local server, and host messages are gathered
 * through HostClientProxy's listener.
 */
package kr.co.sysavan.cocos2dx.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import app.dialog2.QuizDialog;
import app.moreapps.MoreAppsView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kr.co.sysavan.AppStartTestRunner;
import kr.co.sysavan.pinkfongid.membership.MembershipActivityResultLauncher;
import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.sscore.Globals;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** More apps from the game (MembershipProxy.moreApps): kids lock, the page over the game, a link out behind the lock, close. */
@RunWith(AppStartTestRunner.class)
public class MoreAppsOverlayTest {
    /**
     * Passes whichever quiz is showing: idles so the dialog is up, clicks the option at the
     * operands' sum (an option's index is its value), then idles so the result is delivered.
     */
    private static void passQuiz() {
        shadowOf(Looper.getMainLooper()).idle();
        QuizDialog quiz = (QuizDialog) ShadowDialog.getLatestDialog();
        int sum = Integer.parseInt(quiz.leftOpText.getText().toString()) + Integer.parseInt(quiz.rightOpText.getText().toString());
        quiz.getOptionViews().get(sum).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensOverTheGameBehindTheKidsLock() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // One queued response is enough for the single page request.
            server.enqueue(new MockResponse().setBody("<h1>More apps</h1>"));
            server.start();
            AppContextHolder.init(RuntimeEnvironment.getApplication());
            AppContextHolder.getAppMetaData().putString("moreapps.url", server.url("/moreapps/").toString());
            RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(Globals.lifecycleCallbacks);
            // Built only to create, so registerMembershipProxyLaunchers runs between create and
            // start.
            ActivityController<Cocos2dxActivity> game = Robolectric.buildActivity(Cocos2dxActivity.class).create();
            MembershipProxy.INSTANCE.registerMembershipProxyLaunchers(game.get());
            game.start().resume();
            List<String> messages = new ArrayList<>();
            // Keeps only the keys of host messages.
            HostClientProxy.INSTANCE.setListener((key, msg) -> messages.add(key));
            ViewGroup content = game.get().findViewById(android.R.id.content);
            // Child count before opening; the overlay is expected to be appended after these.
            int children = content.getChildCount();

            // moreApps is a non-public static method, reached by reflection and invoked with a
            // null receiver.
            Method moreApps = MembershipProxy.class.getDeclaredMethod("moreApps");
            moreApps.setAccessible(true);
            System.gc(); // MembershipProxy holds the launchers weakly; the game's lifecycle keeps them
            moreApps.invoke(null);
            passQuiz();
            assertEquals(children + 1, content.getChildCount());
            MoreAppsView view = (MoreAppsView) content.getChildAt(children);
            // The request is expected to carry referrer query parameters starting with
            // utm_source=app_; takeRequest waits up to 10 s.
            assertTrue(server.takeRequest(10, TimeUnit.SECONDS).getPath().startsWith("/moreapps/?utm_source=app_"));
            ShadowWebView web = shadowOf(view.webView);
            // Polls up to 10 s of real time, idling the main looper between sleeps, until the
            // fetched page has been handed to the WebView with loadDataWithBaseURL.
            for (long end = SystemClock.uptimeMillis() + 10_000; web.getLastLoadDataWithBaseURL() == null && SystemClock.uptimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("<h1>More apps</h1>", web.getLastLoadDataWithBaseURL().data);
            // Advances the main looper's clock by a second so delayed tasks run before the
            // "_moreapps_entered" message is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(messages.contains("_moreapps_entered"));
            // Cleared because HostClientProxy.INSTANCE outlives the test and would keep adding to
            // this list.
            HostClientProxy.INSTANCE.setListener(null);

            // a link out of the page waits for the kids lock
            Uri store = Uri.parse("https://store.example/app");
            // Nothing may start before the quiz is passed; after it, the next started intent
            // carries the store URI as its data.
            view.followLinkOut(store);
            assertNull(shadowOf(game.get()).peekNextStartedActivity());
            passQuiz();
            assertEquals(store, shadowOf(game.get()).getNextStartedActivity().getData());

            // the page's close takes the view off the game and hands its next action to the membership page
            Bundle next = new Bundle();
            next.putString("user_group", "kids");
            // The bundle given to close is expected to reach the membership intent as extras, here
            // user_group "kids".
            view.close(next);
            assertNull(view.getParent());
            assertEquals(children, content.getChildCount());
            Intent page = shadowOf(game.get()).getNextStartedActivity();
            assertEquals(MembershipActivityResultLauncher.MembershipPage.PRODUCT_ACTIVITY, page.getComponent().getClassName());
            assertEquals("kids", page.getStringExtra("user_group"));
        }
    }
}
