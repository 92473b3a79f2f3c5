/*
 * Stand-in for FinestWebView's screen (a web-view library served only from JCenter, not rebuilt here): a plain
 * WebView that shows the page its builder (intent extra "FinestWebView") names, and closes on back.
 */
package webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class FinestWebViewActivity extends AppCompatActivity {
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinestWebViewBuilder builder = (FinestWebViewBuilder) getIntent().getSerializableExtra("FinestWebView");
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        if (builder == null) {
            finish();
        } else if (builder.data != null) {
            webView.loadData(builder.data, "text/html", "UTF-8");
        } else {
            webView.loadUrl(builder.dataString);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
