/*
 * Checks MoreAppsActivity against a MockWebServer set as the app meta data's "moreapps.url". On
 * setup the activity requests the page with utm referrer parameters and loads the returned HTML
 * into its MoreAppsView's WebView, with the request URL as base. When the view closes, the
 * activity finishes with RESULT_OK and the close bundle under "nextAction".
 */
package kr.co.sysavan.moreapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import app.moreapps.MoreAppsView;

import java.util.concurrent.TimeUnit;

import kr.co.sysavan.AppStartTestRunner;
import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.sscore.MarketLauncher;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** More apps: the screen opens the page (with the referrer) from the local server; its close finishes it with the page's next action. */
@RunWith(AppStartTestRunner.class)
public class MoreAppsActivityTest {
    @Test
    public void opensThePageAndClosesBackToTheGame() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("<h1>More apps</h1>"));
            server.start();
            AppContextHolder.init(RuntimeEnvironment.getApplication());
            // Set before the screen is built, because setup already sends the page request.
            AppContextHolder.getAppMetaData().putString("moreapps.url", server.url("/moreapps/").toString());

            ActivityController<MoreAppsActivity> screen = Robolectric.buildActivity(MoreAppsActivity.class).setup();
            // Waits up to 10 s for the page request to reach the server.
            RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
            // utm_medium is "app_" followed by the current market's key.
            assertEquals("/moreapps/?utm_source=app_tracingworld&utm_medium=app_" + MarketLauncher.currentMarket().marketKey, request.getPath());
            MoreAppsView view = (MoreAppsView) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
            ShadowWebView web = shadowOf(view.webView);
            // Polls up to 10 s of real time, idling the main looper, until the fetched HTML has
            // been handed to the WebView.
            for (long end = SystemClock.uptimeMillis() + 10_000; web.getLastLoadDataWithBaseURL() == null && SystemClock.uptimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("<h1>More apps</h1>", web.getLastLoadDataWithBaseURL().data);
            // The base URL is the full address of the requested page, so relative links resolve
            // against the server.
            assertEquals(server.url(request.getPath()).toString(), web.getLastLoadDataWithBaseURL().baseUrl);

            Bundle next = new Bundle();
            next.putString("go", "membership");
            // Closing with a bundle is expected to finish the screen and return that bundle as the
            // "nextAction" extra.
            view.close(next);
            assertTrue(screen.get().isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
            assertEquals("membership", shadowOf(screen.get()).getResultIntent().getBundleExtra("nextAction").getString("go"));
        }
    }
}
