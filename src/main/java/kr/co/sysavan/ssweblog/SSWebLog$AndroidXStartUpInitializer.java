/*
 * AndroidX Startup initializer for web logging that depends on the core initializer. It reads the
 * app's own meta-data and, unless ssweblog.auto_initialize is set to false, hands a
 * WeblogInitializer to WebLogger.requestFactory. It returns the WebLogger instance either way.
 */
package kr.co.sysavan.ssweblog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.bumptech.glide.f_2;

import java.util.List;

import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.sscore.SSCore$AndroidXStartUpInitializer;

import androidx.startup.Initializer;

import app.weblog.WebLogger;
import app.weblog.WeblogInitializer;

public final class SSWebLog$AndroidXStartUpInitializer implements Initializer {
    @Override
    public final List dependencies() {
        // Listing the core initializer as a dependency makes Startup run it before this one.
        return f_2.u(SSCore$AndroidXStartUpInitializer.class);
    }

    @Override
    public final Object create(Context context) {
        try {
            return create2(context);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked lookup failure is wrapped because create cannot declare it, so startup
            // fails with an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    public final Object create2(Context context) throws PackageManager.NameNotFoundException {
        WebLogger webLogger = WebLogger.INSTANCE;
        WebLogger.logger.debug("AndroidXStartUpInitializer:create()", null);

        final Context app = AppContextHolder.getApplication();

        final ApplicationInfo applicationInfo = app.getPackageManager().getApplicationInfo(
                app.getPackageName(), PackageManager.GET_META_DATA);
        // without any application meta-data, auto initialization stays on
        final boolean autoInitEnabled = applicationInfo.metaData == null || applicationInfo
                .metaData.getBoolean("ssweblog.auto_initialize", true);
        if (autoInitEnabled) {
            WebLogger.requestFactory.b(new WeblogInitializer(0, 3));
        }

        return webLogger;
    }
}
