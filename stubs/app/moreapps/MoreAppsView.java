package app.moreapps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import app.overlay.OverlayListener;
import app.overlay.OverlayView;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the more-apps web view of the maker's more-apps library (not in this project): a WebView showing
 * the page at the start URL (fetched over HTTP, then shown with its URL as base), and a close that hands the
 * page's next action (or null) to the close handler.
 */
public class MoreAppsView extends OverlayView {
    private static final OkHttpClient client = new OkHttpClient();
    public final WebView webView;
    private OverlayListener closeHandler;

    public MoreAppsView(Context context) {
        super(context);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setStartUrl(String url) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                String page = response.body().string();
                main.post(() -> webView.loadDataWithBaseURL(url, page, "text/html", "utf-8", null));
            } catch (IOException e) {
                main.post(() -> webView.loadData("<p>" + e.getMessage() + "</p>", "text/html", "utf-8"));
            }
        }, "moreapps-page").start();
    }

    public void setOnCloseMoreAppsHandler(OverlayListener handler) {
        closeHandler = handler;
    }

    /** The page's close (its "X"); nextAction: what the page asks the app to do next, or null. */
    public void close(Bundle nextAction) {
        if (closeHandler != null) {
            closeHandler.onViewAttached(this, nextAction == null ? null : new P0.f_2(nextAction));
        }
    }
}
