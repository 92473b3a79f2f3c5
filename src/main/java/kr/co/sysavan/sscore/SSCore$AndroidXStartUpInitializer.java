package kr.co.sysavan.sscore;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ProcessLifecycleInitializer;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

/**
 * Starts the core at process start: the app's settings, the app context, the network observer, activity
 * tracking and the launch stats (SdkConfig.init). The stats follow the process lifecycle, so that starts first.
 */
public final class SSCore$AndroidXStartUpInitializer implements Initializer<SdkConfig> {
    @Override
    public SdkConfig create(Context context) {
        SdkConfig.init((Application) context.getApplicationContext());
        return SdkConfig.INSTANCE;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.singletonList(ProcessLifecycleInitializer.class);
    }
}
