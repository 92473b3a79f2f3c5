package app.moreapps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.overlay.OverlayListener;
import app.overlay.OverlayView;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the more-apps web view of the maker's more-apps library (not in this project): a WebView showing
 * the page at the start URL (fetched over HTTP, then shown with its URL as base), and a close that hands the
 * page's next action (or null) to the close handler. A link out of the page (to another host or scheme) is
 * followed only once the kids-lock delegate (if one is set) lets it through.
 */
public class MoreAppsView extends OverlayView {
    private static final OkHttpClient client = new OkHttpClient();
    public final WebView webView;
    private OverlayListener closeHandler;
    private ShowKidsLockDelegate kidsLockDelegate;
    private String startUrl;

    /** Shows the kids lock before a link out of the page; onPassed follows the link. */
    public interface ShowKidsLockDelegate {
        void showKidsLock(Runnable onPassed);
    }

    public MoreAppsView(Context context) {
        super(context);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri start = Uri.parse(startUrl);
                Uri link = request.getUrl();
                if (link.getScheme().equals(start.getScheme()) && String.valueOf(link.getAuthority()).equals(start.getAuthority())) {
                    return false;
                }
                followLinkOut(link);
                return true;
            }
        });
    }

    public void setShowKidsLockDelegate(ShowKidsLockDelegate delegate) {
        kidsLockDelegate = delegate;
    }

    /** A link out of the page: opened by the system once the kids lock (if set) is passed. */
    public void followLinkOut(Uri link) {
        Runnable open = () -> getContext().startActivity(new Intent(Intent.ACTION_VIEW, link));
        if (kidsLockDelegate != null) {
            kidsLockDelegate.showKidsLock(open);
        } else {
            open.run();
        }
    }

    public void setStartUrl(String url) {
        startUrl = url;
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
