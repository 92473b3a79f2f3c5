/*
 * Wraps window and process calls that exist only from API 30, so callers must check the SDK level
 * first. Each appearance helper passes one flag as the mask, so only that flag changes: a value
 * equal to the mask sets it, 0 clears it, and other appearance flags stay as they were.
 */
package app.display.compat;

import android.app.ActivityManager;
import android.view.Window;
import android.view.WindowInsetsController;

import java.util.List;

public abstract class SystemBarsCompat {

    /**
     * A null package means the app's own, pid 0 matches any process, and a maximum of 0 returns
     * every stored record.
     */
    public static List getProcessExitReasons(ActivityManager activityManager) {
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static void disableFitsSystemWindows(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

    public static void setLightStatusBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(8, 8);
    }

    public static void clearLightStatusBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }

    public static void setLightNavigationBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(16, 16);
    }

    public static void clearLightNavigationBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 16);
    }
}
