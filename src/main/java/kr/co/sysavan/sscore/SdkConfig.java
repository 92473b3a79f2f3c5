/*
 * Global SDK settings and the app-exit path. init fills cmsId, storeAppId and ssVariant from the
 * manifest meta-data and the screen size, but only where no value was set earlier, then hands an
 * InitAction to guard. exitApp calls every registered listener with the kill flag, then finishes
 * the activity's task, and finally kills the process when asked.
 */
package kr.co.sysavan.sscore;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Application;
import android.os.BaseBundle;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;

public final class SdkConfig {
    public static String cmsId;
    public static String storeAppId;
    public static String ssVariant;
    /**
     * Kill flag used when callers do not pass one; it is false unless set elsewhere.
     */
    public static boolean forceFinish;
    public static final SdkConfig INSTANCE = new SdkConfig();
    public static final SdkConfig instance = INSTANCE;
    public static final O1.A_2 guard = new O1.A_2(6);
    public static final kotlin.Lazy bootstrapLazy = com.bumptech.glide.c_2.e(ValueProvider.PROVIDER_3);
    /**
     * Exit listeners, each a Function1 given the kill flag. Insertion order is call order, and
     * adding the same instance twice keeps only one entry.
     */
    public static final LinkedHashSet listeners = new LinkedHashSet<>();
    public static boolean enabled = true;
    public static final boolean isKorea;

    static {
        // Uppercasing with Locale.ROOT makes "kr" and "KR" match alike. The value is fixed when
        // the class loads, so later locale changes do not alter it.
        String country = Locale.getDefault().getCountry();
        Intrinsics.checkNotNullExpressionValue(country, "locale.country");
        String upperCase = country.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        isKorea = upperCase.equals("KR");
    }

    public static void exitApp(Activity activity, boolean forceKill) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((kotlin.jvm.functions.Function1) it.next()).invoke(forceKill);
        }
        if (activity != null) {
            activity.finishAffinity();
        }
        if (forceKill) {
            // Killing the process ends everything after it, so the listeners and finishAffinity
            // must run first.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Bit 1 of mask replaces activity with Globals.getActivity(), and bit 2 replaces forceKill
     * with forceFinish. For example, mask 3 uses both defaults, while mask 2 keeps the given
     * activity but takes forceFinish.
     */
    public static void exitAppOrDefault$default(Activity activity, boolean forceKill, int mask) {
        if ((mask & 1) != 0) {
            activity = Globals.getActivity();
        }
        if ((mask & 2) != 0) {
            forceKill = forceFinish;
        }
        exitApp(activity, forceKill);
    }

    public static String getCmsId() {
        String str = cmsId;
        if (str == null) {
            // cmsId stays null when its meta-data entry is missing or blank, so this throws until
            // init or a caller sets it.
            Intrinsics.throwUninitializedPropertyAccessException("cmsId");
            throw null;
        }
        return str;
    }

    /**
     * Fields set before init are kept. A null store_app_id, or one failing the isBlank check,
     * falls back to the package name. The guard task runs only after the fields are filled.
     */
    public static void init(Application application) {
        try {
            // A missing package, or any other throwable, is rethrown unchanged through rethrow$.
            BaseBundle metaData = application.getPackageManager().getApplicationInfo(application.getPackageName(), 128).metaData;
            if (cmsId == null) {
                String string = metaData.getString("sscore.cms_id");
                if (string != null && !StringsKt.isBlank(string)) {
                    cmsId = string;
                }
            }
            if (storeAppId == null) {
                String string = metaData.getString("sscore.store_app_id");
                // For example, a store_app_id of "  " is blank, so storeAppId becomes the package
                // name.
                if (string == null || StringsKt.isBlank(string)) {
                    string = application.getPackageName();
                    Intrinsics.checkNotNullExpressionValue(string, "application.packageName");
                }
                storeAppId = string;
            }
            if (ssVariant == null) {
                ssVariant = DisplayUtils.isTablet(application) ? "tablet" : "phone";
            }
            guard.b(new InitAction(application, 1));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** Exits from the given activity; the process is killed when forceFinish is set. */
    public static void exitApp(Activity activity) {
        exitApp(activity, forceFinish);
    }

    /**
     * Same as exitApp(activity).
     */
    public static void finishApp(Activity activity) {
        exitApp(activity, forceFinish);
    }
}
