package kr.co.sysavan.tracingworld;

import android.app.Application;

import androidx.work.Configuration;

/**
 * The game's Application. The support library starts itself through androidx.startup before onCreate
 * (SSCore, then SSWebLog); the parts that the app starts by hand are joined here.
 */
public class MainApplication extends Application implements Configuration.Provider {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    /** WorkManager starts on its first use (the web log's play-time work) with this configuration. */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
