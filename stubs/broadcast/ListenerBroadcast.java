/*
 * Stand-in for FinestWebView's listener relay (a web-view library served only from JCenter, not rebuilt here): it
 * keeps the page listeners of one builder (by its key) for as long as its screen is open.
 */
package broadcast;

import android.content.Context;

import java.util.List;

public class ListenerBroadcast {
    public final Context context;
    public final int key;
    public final List<?> listeners;

    public ListenerBroadcast(Context context, int key, List<?> listeners) {
        this.context = context;
        this.key = key;
        this.listeners = listeners;
    }
}
