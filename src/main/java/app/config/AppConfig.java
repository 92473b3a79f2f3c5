package app.config;

import android.content.Context;
import android.widget.Toast;

import kr.co.sysavan.sscore.AppContextHolder;

/** The membership screens' message helpers and debug flag. */
public final class AppConfig {
    /** Debug builds show the raw state names instead of the localized messages. */
    public static boolean debugMode;

    private AppConfig() {
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static Context getAppContext() {
        return AppContextHolder.getApplication();
    }
}
