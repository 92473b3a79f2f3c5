/*
 * Runs SSGamePush.registerServiceAtFirstTime under a ko-rKR configuration and steps through its
 * dialogs: a consent AlertDialog accepted with the positive button, then a result dialog. It then
 * checks the stored consent flag and a confirmation timestamp in seconds. It also checks that a
 * registration reaching a local MockWebServer carries is_ad_allowed true. The server's URL is
 * written into the app meta-data before the call, so the registration goes to that server.
 */
package kr.co.sysavan.sspush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.push.PushPrefs;
import kr.co.sysavan.AppStartTestRunner;
import kr.co.sysavan.SSGamePush;
import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.sscore.SdkConfig;

/**
 * Korea (Android 13+): the game's first start asks for notifications, then for marketing consent. SdkConfig reads
 * the country once per sandbox, so this shares the permission tests' Korean sandbox (the same configuration).
 */
@RunWith(AppStartTestRunner.class)
@Config(qualifiers = "ko-rKR", instrumentedPackages = "app.permission.ui")
public class PushConsentTest {
    /**
     * A new server is made for each test instance and shut down in tearDown.
     */
    private final MockWebServer pushServer = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        PushTests.clearPushState();
        pushServer.shutdown();
    }

    private static Dialog newDialogAfter(Dialog previous) throws InterruptedException {
        // The wait ends once a showing dialog other than previous appears; passing the accepted
        // consent dialog ensures the result dialog found is a new one.
        assertTrue(PushTests.pumpUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void registerServiceAtFirstTimeStoresTheConsentAndRegistersAgain() throws Exception {
        // The sandbox must already be Korean, as the class comment explains, or the consent flow
        // under test would not be taken.
        assertTrue(SdkConfig.isKorea);
        PushTests.clearPushState();
        PushTests.installPlayServices();
        // Binding to loopback on port 0 lets the system pick a free port, which pushServer.url
        // then reports.
        pushServer.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        AppContextHolder.getAppMetaData().putString("sspush.server_url", pushServer.url("/push/register").toString());
        PushPrefs.putIfChanged("fcm_device_token", "token-1");
        // With notifications already granted, the first dialog the test waits for is the consent
        // one.
        shadowOf(PushTests.app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Robolectric.buildActivity(PushTestGameActivity.class).setup();

        SSGamePush.registerServiceAtFirstTime();
        AlertDialog consent = (AlertDialog) newDialogAfter(null);
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AlertDialog result = (AlertDialog) newDialogAfter(consent);
        assertNotNull(result.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(PushPrefs.isAdAllowedKey.get(false));
        long confirmed = PushPrefs.adAllowedConfirmTimestampKey.get(0L);
        // The timestamp is in seconds, so the current milliseconds are divided by 1000; a gap
        // under 60 seconds counts as just confirmed.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - confirmed) < 60);

        // The wait for the request lasts up to ten seconds; null means no registration arrived.
        RecordedRequest registration = pushServer.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("the changed choice was not registered", registration);
        assertEquals(true, new JSONObject(registration.getBody().readUtf8()).getBoolean("is_ad_allowed"));
    }
}
