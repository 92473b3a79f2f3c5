/*
 * Checks two push entry points against a launcher entry for PushTestGameActivity.
 * SSGamePush.setBadgeCnt must broadcast the badge count naming the launcher class.
 * SSPushNotificationClickedActivity, on creation, must start the launcher activity, finish itself
 * and keep the notification's linked popup prefix as an app property.
 */
package kr.co.sysavan.sspush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import kr.co.sysavan.AppStartTestRunner;
import kr.co.sysavan.SSGamePush;
import kr.co.sysavan.sscore.AppPropertyStore;

@RunWith(AppStartTestRunner.class)
public class SSGamePushTest {
    @Before
    public void setUp() {
        PushTests.clearPushState();
        // Both tests expect PushTestGameActivity's class name, so the launcher entry must be in
        // place before they run.
        PushTests.installLauncher();
    }

    @Test
    public void setBadgeCntBroadcastsTheCountForTheLauncher() {
        SSGamePush.setBadgeCnt(3);

        List<Intent> sent = shadowOf(PushTests.app()).getBroadcastIntents();
        // The badge is expected as the newest broadcast; earlier ones in the list are ignored.
        Intent badge = sent.get(sent.size() - 1);
        assertEquals("com.sec.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
        // The -1 default makes a missing extra fail the check.
        assertEquals(3, badge.getIntExtra("badge_count", -1));
        assertEquals(PushTests.app().getPackageName(), badge.getStringExtra("badge_count_package_name"));
        assertEquals(PushTestGameActivity.class.getName(), badge.getStringExtra("badge_count_class_name"));
    }

    @Test
    public void tappedNotificationKeepsItsLinkedPopupAndOpensTheGame() {
        Intent tap = new Intent(PushTests.app(), SSPushNotificationClickedActivity.class)
                .putExtra("sspush_json", "{\"campaign_id\":\"c1\",\"linked_popup_event_id_prefix\":\"summer_\"}");
        ActivityController<SSPushNotificationClickedActivity> clicked =
                Robolectric.buildActivity(SSPushNotificationClickedActivity.class, tap).create();

        Intent started = shadowOf(PushTests.app()).getNextStartedActivity();
        assertEquals(PushTestGameActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(clicked.get().isFinishing());
        // The empty default makes an unset property fail instead of match.
        assertEquals("summer_", AppPropertyStore.getAppProperty("sspatcher_linked_popup_event_id_prefix", ""));
    }
}
