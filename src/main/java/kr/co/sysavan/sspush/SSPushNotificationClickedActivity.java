/*
 * Activity with no UI of its own. On creation and on each new intent, it passes the intent to
 * e_2.y and then finishes immediately.
 */
package kr.co.sysavan.sspush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.internal.e_2;

public final class SSPushNotificationClickedActivity extends Activity {
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        e_2.y(getIntent());
        finish();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        e_2.y(intent);
        finish();
    }

    public static final int DEFAULT_REQUEST_CODE = 0;
}
