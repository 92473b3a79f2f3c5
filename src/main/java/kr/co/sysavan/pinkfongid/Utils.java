package kr.co.sysavan.pinkfongid;

import android.app.Activity;
import android.os.Bundle;

/** PID screen helpers. */
public final class Utils {
    private Utils() {
    }

    /** Opened in place of the profile page when no token could be had: it only closes itself. */
    public static final class TempFailAcitivty extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            finish();
        }
    }
}
