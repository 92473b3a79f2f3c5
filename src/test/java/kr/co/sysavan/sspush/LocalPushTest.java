/*
 * Schedules local pushes through SSGameLocalPush and checks the two places each one lands. The
 * first is a JSON entry in the store behind SSLocalPush.lazyPushChannel, keyed by the decimal
 * hashCode of the push name. The second is an RTC_WAKEUP alarm on the shadow AlarmManager. Firing
 * the alarm's PendingIntent must post a notification with the message, picture and app icon, and
 * it must remove the stored entry. Dates use the fourteen-digit yyyyMMddHHmmss form; past or
 * unparsable ones store and schedule nothing.
 */
package kr.co.sysavan.sspush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlarmManager;

import app.push.LocalPushInfo;
import kr.co.sysavan.AppStartTestRunner;
import kr.co.sysavan.SSGameLocalPush;

@RunWith(AppStartTestRunner.class)
public class LocalPushTest {
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        // Push state is cleared first so entries and notifications left by earlier tests are not
        // counted.
        PushTests.clearPushState();
        alarms = shadowOf((AlarmManager) PushTests.app().getSystemService(Context.ALARM_SERVICE));
    }

    private static String inOneHour() {
        // The time is one hour ahead (3,600,000 ms), written in the same fourteen-digit form that
        // addLocalPush parses.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(System.currentTimeMillis() + 3_600_000L);
    }

    @Test
    public void addedPushIsShownWhenItsAlarmFires() throws Exception {
        String picture = PushTests.picture().getAbsolutePath();
        SSGameLocalPush.addLocalPush("daily", inOneHour(), "Come and trace!", 0, picture);

        // The entry's key is derived from the name's hashCode, so the test recomputes it rather
        // than looking up "daily" itself.
        String reqCode = String.valueOf("daily".hashCode());
        JSONObject stored = new JSONObject(SSLocalPush.lazyPushChannel.getValue().getString(reqCode, null));
        assertEquals("Come and trace!", stored.getString("msg"));
        assertEquals(picture, stored.getString("picturepath"));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The trigger time is compared after formatting through LocalPushInfo.DATE_FORMAT, which
        // checks it at the stored firetime's precision rather than to the millisecond.
        assertEquals(stored.getString("firetime"), LocalPushInfo.DATE_FORMAT.format(new Date(alarm.getTriggerAtMs())));

        alarm.operation.send();
        // The receiver's work is polled with pumpUntil until both effects are visible: the
        // notification is posted and the stored entry is gone.
        assertTrue(PushTests.pumpUntil(() -> !PushTests.notifications().isEmpty()
                && !SSLocalPush.lazyPushChannel.getValue().contains(reqCode)));
        Notification shown = PushTests.notifications().get(0);
        assertEquals("Come and trace!", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(shown.extras.get(Notification.EXTRA_PICTURE));
        // the app's icon, without which Android refuses the notification
        assertEquals(app.R.mipmap.ic_launcher, shown.getSmallIcon().getResId());
    }

    @Test
    public void pastDateSchedulesNothing() {
        SSGameLocalPush.addLocalPush("late", "20000101000000", "too late", 0, "");
        // An unparsable date is rejected the same way as a past one, leaving neither an alarm nor
        // an entry.
        SSGameLocalPush.addLocalPush("bad", "tomorrow", "no date", 0, "");

        assertNull(alarms.peekNextScheduledAlarm());
        assertTrue(SSLocalPush.lazyPushChannel.getValue().getAll().isEmpty());
    }

    @Test
    public void removeCancelsAlarmsAndEntries() {
        SSGameLocalPush.addLocalPush("a", inOneHour(), "A", 0, "");
        SSGameLocalPush.addLocalPush("b", inOneHour(), "B", 0, "");
        SSGameLocalPush.addLocalPush("c", inOneHour(), "C", 0, "");

        SSGameLocalPush.removeLocalPush("a");
        // Removing "a" of three leaves two alarms and two entries, so a removal touches one name
        // only.
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertEquals(2, SSLocalPush.lazyPushChannel.getValue().getAll().size());

        SSGameLocalPush.removeAllLocalPushes();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(SSLocalPush.lazyPushChannel.getValue().getAll().isEmpty());
    }

}
