package kr.co.sysavan.tracingworld;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.i1_2;

import config.AppConfig;
import membership.init.MarketConfig;
import membership.init.MembershipInitializer;
import membership.init.MembershipSettings;

import androidx.work.Configuration;
import app.push.PushNotificationManager;
import kr.co.sysavan.sscore.AppContextHolder;
import settings.PushConfig;

/**
 * The game's Application. The support library starts itself through androidx.startup before onCreate
 * (SSCore, then SSWebLog); the parts that the app starts by hand are joined here.
 */
public class MainApplication extends Application implements Configuration.Provider {
    @Override
    public void onCreate() {
        super.onCreate();
        PushNotificationManager.initialize(PushConfig.fromMetaData(AppContextHolder.getAppMetaData()));
        AppConfig.config = membershipSettings();
        new MembershipInitializer(this, AppConfig.config);
    }

    /** WorkManager starts on its first use (the web log's play-time work) with this configuration. */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    /**
     * The membership start's servers, from the manifest meta-data: `membership.api_server` (owned items and
     * receipts), `membership.market_api_server` (products), `membership.test_mode` and `membership.timeout_millis`.
     * The PID sign-in server is PidConfig's own setting (`pid.server`).
     */
    private i1_2 membershipSettings() {
        Bundle metaData;
        try {
            metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return new i1_2(
                new MembershipSettings(metaData.getString("membership.api_server")),
                new MarketConfig(metaData.getBoolean("membership.test_mode"), metaData.getString("membership.market_api_server"),
                        metaData.getInt("membership.timeout_millis", 30000)));
    }
}
