/*
 * Firebase messaging service that turns an incoming message into a PushExtInfo and passes it to a
 * RandomIdRegistrar, run blocking on the IO dispatcher. All data fields are copied into a Bundle
 * and passed along with it. A non-blank sspush_json data field takes precedence and is handed to
 * c_2.i. Otherwise the notification payload is used, with a missing id, title, body or image
 * replaced by an empty string. New tokens go to a fresh SSPush_FCM for registration.
 */
package kr.co.sysavan.sspush;

import text.StringUtils;

import coroutines.BackgroundDispatchers;
import coroutines.CoroutineLauncher;

import com.google.firebase.messaging.RemoteMessage;


import android.net.Uri;
import android.os.Bundle;

import com.bumptech.glide.c_2;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Map;
import java.util.Set;

import kr.co.sysavan.sscore.TaggedLogger;


import app.push.PushExtInfo;
import app.push.RandomIdRegistrar;

public final class SSPushServiceFCM extends FirebaseMessagingService {

    @Override
    public final void onNewToken(String token) {
        ((TaggedLogger) SSPush_FCM.lazyPushLogger.getValue()).debug("onNewToken()", null);
        new SSPush_FCM().fetchAndRegisterToken(token);
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        final RemoteMessage.Notification parsedMessage = remoteMessage.getNotification();
        final String content = (String) remoteMessage.getData().getOrDefault("sspush_json", null);
        final PushExtInfo pushInfo;
        // A message with neither a notification block nor an sspush_json field has nothing to
        // build from, so it is dropped.
        if (content == null || StringUtils.isBlank(content)) {
            if (parsedMessage == null) {
                return;
            }
            String messageId = remoteMessage.getMessageId();
            if (messageId == null) {
                messageId = "";
            }
            String title = parsedMessage.getTitle();
            if (title == null) {
                title = "";
            }
            String message = parsedMessage.getBody();
            if (message == null) {
                message = "";
            }
            String imageUri = parsedMessage.getImageUrl() == null ? null : parsedMessage.getImageUrl().toString();
            Uri imageUriParsed = null;
            if (imageUri != null) {
                imageUriParsed = Uri.parse(imageUri);
            }
            // The image URL is parsed and turned back into a string, and a null URL ends up as the
            // empty string.
            if (imageUriParsed != null) {
                imageUri = imageUriParsed.toString();
            }
            if (imageUri == null) {
                imageUri = "";
            }
            pushInfo = new PushExtInfo(imageUri, title, message, 2017, messageId);
        } else {
            pushInfo = c_2.i(content);
            // If the JSON conversion returns null, the message is dropped entirely.
            if (pushInfo == null) {
                return;
            }
        }

        final Bundle bundle = new Bundle();
        final Map data = remoteMessage.getData();
        for (Map.Entry entry : (Set<Map.Entry>) data.entrySet()) {
            bundle.putString((String) entry.getKey(), (String) entry.getValue());
        }
        // runBlocking holds the FCM callback thread until the registrar finishes.
        CoroutineLauncher.runBlockingOn(BackgroundDispatchers.io, new RandomIdRegistrar(pushInfo, bundle));
    }
}
