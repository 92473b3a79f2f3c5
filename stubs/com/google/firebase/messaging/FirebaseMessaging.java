/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (firebase-messaging is not served): only the
 * token. The device's registration token is made once (a random id, as FCM's are opaque) and kept in this
 * app's preferences until the app data is cleared; getToken hands it over on a background thread.
 */
package com.google.firebase.messaging;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kr.co.sysavan.sscore.AppContextHolder;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final Executor executor = Executors.newSingleThreadExecutor();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        final TaskCompletionSource<String> source = new TaskCompletionSource<>();
        executor.execute(() -> {
            SharedPreferences prefs = AppContextHolder.getApplication()
                    .getSharedPreferences("com.google.android.gms.appid", 0);
            String token = prefs.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("token", token).commit();
            }
            source.setResult(token);
        });
        return source.getTask();
    }
}
