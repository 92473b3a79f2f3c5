package kr.co.sysavan.sspush;

import text.StringUtils;

import coroutines.BackgroundDispatchers;
import coroutines.CoroutineLauncher;

import R4.RemoteMessageBridge;

import T4.PushBundleParser;

import android.net.Uri;
import android.os.Bundle;

import com.bumptech.glide.c_2;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Map;
import java.util.Set;

import kr.co.sysavan.sscore.TaggedLogger;

import m3.AppSetIdClient;

import app.push.PushExtInfo;
import app.push.RandomIdRegistrar;

public final class SSPushServiceFCM extends FirebaseMessagingService {

    @Override
    public final void d(String token) {
        ((TaggedLogger) SSPush_FCM.lazyPushLogger.getValue()).debug("onNewToken()", null);
        new SSPush_FCM().fetchAndRegisterToken(token);
    }

    @Override
    public final void c(RemoteMessageBridge remoteMessage) {
        final Bundle payload = remoteMessage.payload;
        // The raw bundle is parsed only once; a message that already has a parsed result keeps it.
        if (remoteMessage.parsed == null && PushBundleParser.isPushBundle(payload)) {
            remoteMessage.parsed = new AppSetIdClient(new PushBundleParser(payload));
        }

        final AppSetIdClient parsedMessage = remoteMessage.parsed;
        final String content = (String) remoteMessage.getData().getOrDefault("sspush_json", null);
        final PushExtInfo pushInfo;
        // Without an sspush_json payload, falls back to the notification fields. A message with
        // neither is dropped.
        if (content == null || StringUtils.isBlank(content)) {
            if (parsedMessage == null) {
                return;
            }
            // Prefers google.message_id over message_id, and uses an empty string if both are
            // missing.
            String messageId = payload.getString("google.message_id");
            if (messageId == null) {
                messageId = payload.getString("message_id");
            }
            if (messageId == null) {
                messageId = "";
            }
            String title = (String) parsedMessage.title;
            // Each missing field becomes an empty string, so PushExtInfo never receives null on
            // this path.
            if (title == null) {
                title = "";
            }
            String message = (String) parsedMessage.message;
            if (message == null) {
                message = "";
            }
            String imageUri = (String) parsedMessage.imageUri;
            Uri imageUriParsed = null;
            if (imageUri != null) {
                imageUriParsed = Uri.parse(imageUri);
            }
            if (imageUriParsed != null) {
                imageUri = imageUriParsed.toString();
            }
            if (imageUri == null) {
                imageUri = "";
            }
            pushInfo = new PushExtInfo(imageUri, title, message, 2017, messageId);
        } else {
            // A payload that c_2.i turns into null drops the message.
            pushInfo = c_2.i(content);
            if (pushInfo == null) {
                return;
            }
        }

        // Copies every data entry into the bundle handed to the registrar.
        final Bundle bundle = new Bundle();
        final Map data = remoteMessage.getData();
        for (Map.Entry entry : (Set<Map.Entry>) data.entrySet()) {
            bundle.putString((String) entry.getKey(), (String) entry.getValue());
        }
        // This callback blocks until the registrar task finishes on the io dispatcher.
        CoroutineLauncher.runBlockingOn(BackgroundDispatchers.io, new RandomIdRegistrar(pushInfo, bundle, null));
    }
}
