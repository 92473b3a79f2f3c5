/*
 * Window and display helpers built on the application context: pixel conversion from a cached
 * density, screen size with or without system insets, an http-to-https URL rewrite, tablet and TV
 * checks, and hiding the system bars. API 30 and later use WindowMetrics and
 * WindowInsetsController, while older releases fall back to Display sizes and decor-view flags.
 */
package kr.co.sysavan.sscore;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.WindowMetrics;

public abstract class DisplayUtils {
    public static final int sdkInt = Build.VERSION.SDK_INT;
    /**
     * Display density from ValueProvider PROVIDER_4, read through this Lazy by dpToPx.
     */
    public static final kotlin.Lazy densityLazy = com.bumptech.glide.c_2.e(ValueProvider.PROVIDER_4);

    public static final int dpToPx(float f) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, with halves
        // going up: at density 1.5, 3 dp gives 4.5 + 0.5 = 5.0, so 5 px, and 1 dp gives 1.5 + 0.5
        // = 2.0, so 2 px.
        return (int) (((Number) densityLazy.getValue()).floatValue() * f + 0.5);
    }

    /**
     * Returns (width, height) in pixels as a Pair of Integers. With z true it asks for the space
     * left after system decorations, and with z false it gives the full display size.
     */
    public static final kotlin.Pair getScreenSize(Context context, boolean z) {
        int width;
        int height;
        Object systemService = androidx.core.content.ContextCompat.getSystemService(context, WindowManager.class);
        Intrinsics.checkNotNull(systemService);
        WindowManager windowManager = (WindowManager) systemService;
        // From API 30 both values come from the current window bounds, minus the navigation bar
        // and display cutout insets when z is set; for example, bounds of 1080x2400 with a 126 px
        // bottom navigation bar and z true give (1080, 2274).
        if (sdkInt >= 30) {
            WindowMetrics currentWindowMetrics = windowManager.getCurrentWindowMetrics();
            Intrinsics.checkNotNullExpressionValue(currentWindowMetrics, "wm.currentWindowMetrics");
            WindowInsets windowInsets = currentWindowMetrics.getWindowInsets();
            Intrinsics.checkNotNullExpressionValue(windowInsets, "metrics.windowInsets");
            Insets insets = windowInsets.getInsets(WindowInsets.Type.navigationBars() | WindowInsets.Type.displayCutout());
            Intrinsics.checkNotNullExpressionValue(insets, "windowInsets.getInsets(\n\u2026utout()\n                )");
            if (z) {
                width = insets.left + insets.right;
            } else {
                width = 0;
            }
            if (z) {
                height = insets.top + insets.bottom;
            } else {
                height = 0;
            }
            Rect bounds = currentWindowMetrics.getBounds();
            Intrinsics.checkNotNullExpressionValue(bounds, "metrics.bounds");
            return new kotlin.Pair(Integer.valueOf(bounds.width() - width), Integer.valueOf(bounds.height() - height));
        }
        // Before API 30, z true prefers the visible frame of an Activity's decor view, and a
        // non-Activity context uses the display's getSize. z false uses getRealSize, which covers
        // the whole physical display.
        Point point = new Point();
        if (z) {
            Activity activity = context instanceof Activity ? (Activity) context : null;
            if (activity != null) {
                Rect rect = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                point.set(rect.width(), rect.height());
            } else {
                windowManager.getDefaultDisplay().getSize(point);
            }
        } else {
            windowManager.getDefaultDisplay().getRealSize(point);
        }
        return new kotlin.Pair(Integer.valueOf(point.x), Integer.valueOf(point.y));
    }

    /** The content host that keeps http: meta-data sscore.http_content_host, else content.vendor.example. */
    public static String httpContentHost() {
        return AppContextHolder.getAppMetaData().getString("sscore.http_content_host", "content.vendor.example");
    }

    public static final String upgradeToHttps(String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        if (sdkInt < 24) {
            return str;
        }
        Uri parse = Uri.parse(str);
        Intrinsics.checkNotNullExpressionValue(parse, "parse(this)");
        if (Intrinsics.areEqual(parse.getAuthority(), httpContentHost()) || !Intrinsics.areEqual(parse.getScheme(), "http")) {
            return str;
        }
        String upgraded = parse.buildUpon().scheme("https").build().toString();
        Intrinsics.checkNotNullExpressionValue(upgraded, "uri.buildUpon().scheme(\"https\").build().toString()");
        return upgraded;
    }

    public static final boolean isTablet(Application application) {
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        // Pixels divided by dots per inch give each side in inches, so the square root below is
        // the physical diagonal. For example, 1200x1920 at 240 dpi is 5 by 8 inches, about 9.4
        // diagonal, so a tablet; 1080x2400 at 400 dpi is 2.7 by 6 inches, about 6.6, so not a
        // tablet.
        float sqrt = displayMetrics.widthPixels / displayMetrics.xdpi;
        float sqrt2 = displayMetrics.heightPixels / displayMetrics.ydpi;
        return Math.sqrt(sqrt2 * sqrt2 + sqrt * sqrt) >= 6.9;
    }

    /**
     * Compares the current UI mode type with a fixed value. Any failure, such as a missing
     * UiModeManager tripping checkNotNull, is caught and yields false.
     */
    public static final boolean isTelevision() {
        Object uiModeManager;
        try {
            Object systemService = androidx.core.content.ContextCompat.getSystemService(AppContextHolder.getApplication(), UiModeManager.class);
            Intrinsics.checkNotNull(systemService);
            uiModeManager = ((UiModeManager) systemService).getCurrentModeType() == 4;
        } catch (Throwable th) {
            uiModeManager = kotlin.ResultKt.createFailure(th);
        }
        if (uiModeManager instanceof kotlin.Result.Failure) {
            uiModeManager = Boolean.FALSE;
        }
        return ((Boolean) uiModeManager).booleanValue();
    }

    /**
     * Lays content out behind the system bars and hides them. On API 30 and later, a null insets
     * controller leaves the bars shown, and any throwable is caught and dropped.
     */
    public static final void hideSystemBars(Window window) {
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                // Turning off decor fitting first lets content extend under the bars once they are
                // hidden.
                androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, false);
                WindowInsetsController insetsController = window.getInsetsController();
                if (insetsController != null) {
                    InsetsBehavior.setTransientBars(insetsController);
                    insetsController.hide(WindowInsets.Type.systemBars());
                }
            } catch (Throwable th) {
                kotlin.ResultKt.createFailure(th);
            }
        } else {
            // Older releases set a fixed visibility flag set on the decor view instead.
            window.getDecorView().setSystemUiVisibility(5894);
        }
    }

    /**
     * Convenience overload that hides the bars of the activity's own window.
     */
    public static final void hideSystemBars(androidx.appcompat.app.AppCompatActivity activity) {
        Window window = activity.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "activity.window");
        hideSystemBars(window);
    }
}
