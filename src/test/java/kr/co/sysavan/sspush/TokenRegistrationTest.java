/*
 * Checks that SSPushServiceFCM.onNewToken keeps the token in PushPrefs, posts a JSON registration
 * to the URL in sspush.server_url and stamps the last sync time. It also checks that the same
 * token is sent again only once that stamp is over an hour old. Each test gets a MockWebServer on
 * loopback, its URL written into the app metadata, and a Play services package with the highest
 * version code. tearDown clears the push state so that URL does not outlive the test.
 */
package kr.co.sysavan.sspush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.push.PushPrefs;
import kr.co.sysavan.AppStartTestRunner;
import kr.co.sysavan.sscore.AppContextHolder;

@RunWith(AppStartTestRunner.class)
public class TokenRegistrationTest {
    private final MockWebServer pushServer = new MockWebServer();
    private SSPushServiceFCM service;

    @Before
    public void setUp() throws Exception {
        PushTests.clearPushState();
        PushTests.installPlayServices();
        // Port 0 takes any free port, so the URL is read back from the server.
        pushServer.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        AppContextHolder.getAppMetaData().putString("sspush.server_url", pushServer.url("/push/register").toString());
        service = Robolectric.buildService(SSPushServiceFCM.class).create().get();
    }

    @After
    public void tearDown() throws Exception {
        PushTests.clearPushState();
        pushServer.shutdown();
    }

    private JSONObject registration() throws Exception {
        // Waits up to 10 s; a null request means nothing was posted.
        RecordedRequest request = pushServer.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("nothing registered", request);
        assertEquals("POST", request.getMethod());
        return new JSONObject(request.getBody().readUtf8());
    }

    private void awaitSyncStamp() throws InterruptedException {
        // The stamp is written after the answer, so the main looper is pumped until it turns
        // positive.
        assertTrue(PushTests.pumpUntil(() -> ((Number) PushPrefs.lastSyncTimeKey.get(0L)).longValue() > 0));
    }

    @Test
    public void newTokenIsStoredAndRegistered() throws Exception {
        pushServer.enqueue(new MockResponse().setBody("{}"));
        service.onNewToken("token-1");

        JSONObject body = registration();
        assertEquals("token-1", body.getString("token"));
        assertEquals("token-1", PushPrefs.getString("fcm_device_token"));
        assertEquals("1", body.getString("cmsid"));
        assertEquals(2, body.getInt("sdk_ver"));
        assertEquals("kr.co.sysavan.tracingworld", body.getString("bundle_or_pkg"));
        awaitSyncStamp();
    }

    @Test
    public void anUnchangedTokenIsRegisteredAtMostHourly() throws Exception {
        pushServer.enqueue(new MockResponse().setBody("{}"));
        service.onNewToken("token-1");
        registration();
        awaitSyncStamp();

        service.onNewToken("token-1");
        // Within the hour the same token brings no request in 2 s.
        assertNull(pushServer.takeRequest(2, TimeUnit.SECONDS));

        // Backdating the stamp by 61 minutes puts it past the hour, so the next call registers
        // again.
        PushPrefs.lastSyncTimeKey.set(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(61));
        pushServer.enqueue(new MockResponse().setBody("{}"));
        service.onNewToken("token-1");
        assertEquals("token-1", registration().getString("token"));
    }
}
