/*
 * Relays key and message string pairs between the host and the game client in both directions.
 * Incoming messages are posted to gHandler, which starts on the main looper, and are then given to
 * one static listener. Outgoing messages are enqueued as UriGrantJob objects on SharedGLQueue. The
 * listener and handler are static, so the last setListener or setGHandler call applies to every
 * later message.
 */
package kr.co.sysavan.cocos2dx.common;

import app.calrivio.UriGrantJob;

import android.os.Handler;
import android.os.Looper;

import kr.co.sysavan.ssgamelib.SharedGLQueue;

public final class HostClientProxy {

    public interface OnMessageFromClientListener {
        void onMessageFromClient(String key, String msg);
    }

    public static final HostClientProxy INSTANCE = new HostClientProxy();

    private static OnMessageFromClientListener clientListener = null;
    private static Handler gHandler = new Handler(Looper.getMainLooper());

    private HostClientProxy() {
    }

    public final native void nativeSendMessageToClient(String key, String msg);

    public final void setListener(final OnMessageFromClientListener l) {
        clientListener = l;
    }

    public final Handler getGHandler() {
        return gHandler;
    }

    public final void setGHandler(Handler gHandler) {
        HostClientProxy.gHandler = gHandler;
    }

    public static void notifyClientListener(final String key, final String msg) {
        dispatchToListener(key, msg);
    }

    public static final void onMessageFromClient(String key, String msg) {
        gHandler.post(() -> notifyClientListener(key, msg));
    }

    private static final void dispatchToListener(String key, String msg) {
        // The listener is read when the posted task runs, not when the message arrives. A listener
        // set in between still gets the message, and with none set the message is dropped.
        OnMessageFromClientListener listener = clientListener;
        if (listener != null) {
            listener.onMessageFromClient(key, msg);
        }
    }

    public static final void sendMessageToClient(String key, String msg) {
        SharedGLQueue.INSTANCE.enqueue(new UriGrantJob(key, 1, msg));
    }
}
