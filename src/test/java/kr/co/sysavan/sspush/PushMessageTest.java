/*
 * Feeds Firebase RemoteMessage bundles to SSPushServiceFCM.onMessageReceived and reads the
 * notifications that result. It covers two payload shapes: a data payload whose sspush_json string
 * carries fields such as title, msg and img_url, and a notification payload in gcm.n keys. Further
 * cases check three more behaviours: a message for another language is dropped, a campaign with
 * max_show_cnt 1 shows once, and unregisterPush and registerPush switch display off and back on.
 */
package kr.co.sysavan.sspush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import kr.co.sysavan.AppStartTestRunner;
import kr.co.sysavan.SSGamePush;

@RunWith(AppStartTestRunner.class)
public class PushMessageTest {
    @Before
    public void setUp() {
        PushTests.clearPushState();
    }

    static void receive(Bundle message) throws InterruptedException {
        // Each call builds and creates a new service instance.
        SSPushServiceFCM service = Robolectric.buildService(SSPushServiceFCM.class).create().get();
        // The message is delivered from a background thread, as FCM itself does.
        PushTests.onBackgroundThread(() -> service.onMessageReceived(new RemoteMessage(message)));
    }

    static Bundle data(String sspushJson) {
        Bundle message = new Bundle();
        message.putString("from", "1234");
        message.putString("sspush_json", sspushJson);
        return message;
    }

    private static CharSequence shown(String extra) {
        return PushTests.notifications().get(0).extras.getCharSequence(extra);
    }

    @Test
    public void dataPayloadIsShownWithTitleTextAndImage() throws Exception {
        // A file URI to a local picture gives the image without a network fetch.
        String image = Uri.fromFile(PushTests.picture()).toString();
        receive(data("{\"title\":\"New stage\",\"msg\":\"Trace the whale\",\"img_url\":\"" + image
                + "\",\"campaign_id\":\"c-data\",\"badge_cnt\":2}"));

        assertEquals(1, PushTests.notifications().size());
        assertEquals("New stage", shown(Notification.EXTRA_TITLE).toString());
        assertEquals("Trace the whale", shown(Notification.EXTRA_TEXT).toString());
        assertNotNull(PushTests.notifications().get(0).extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void notificationPayloadIsShown() throws Exception {
        Bundle message = new Bundle();
        message.putString("google.message_id", "0:1700000000");
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Hello");
        message.putString("gcm.n.body", "A new song is here");
        receive(message);

        assertEquals("Hello", shown(Notification.EXTRA_TITLE).toString());
        assertEquals("A new song is here", shown(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void otherLanguageIsDroppedAndACampaignStopsAtItsCount() throws Exception {
        // The language "xx" does not match the device, so no notification is posted.
        receive(data("{\"title\":\"T\",\"msg\":\"other language\",\"language\":\"xx\"}"));
        assertTrue(PushTests.notifications().isEmpty());

        // Appending System.nanoTime gives a campaign id no earlier message has used, so its count
        // starts from zero. The first receive shows the message; the second would exceed
        // max_show_cnt 1 and is dropped, which leaves one notification.
        String once = "{\"title\":\"T\",\"msg\":\"once\",\"campaign_id\":\"C-Once-" + System.nanoTime() + "\",\"max_show_cnt\":1}";
        receive(data(once));
        receive(data(once));
        assertEquals(1, PushTests.notifications().size());
    }

    @Test
    public void unregisterPushStopsNotificationsAndRegisterPushResumesThem() throws Exception {
        // While unregistered, an incoming message must post nothing.
        SSGamePush.unregisterPush();
        receive(data("{\"title\":\"T\",\"msg\":\"while off\"}"));
        assertTrue(PushTests.notifications().isEmpty());

        SSGamePush.registerPush();
        receive(data("{\"title\":\"T\",\"msg\":\"back on\"}"));
        assertEquals("back on", shown(Notification.EXTRA_TEXT).toString());
    }
}
