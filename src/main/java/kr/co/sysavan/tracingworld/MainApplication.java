package kr.co.sysavan.tracingworld;

import android.app.Application;

import app.push.PushNotificationManager;
import kr.co.sysavan.sscore.AppContextHolder;
import settings.PushConfig;

/**
 * The game's Application. The support library starts itself through androidx.startup before onCreate
 * (SSCore, then SSWebLog); the parts that the app starts by hand are joined here.
 */
public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PushNotificationManager.initialize(PushConfig.fromMetaData(AppContextHolder.getAppMetaData()));
    }
}
