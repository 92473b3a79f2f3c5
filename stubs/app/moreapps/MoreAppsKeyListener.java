package app.moreapps;

import android.view.KeyEvent;
import android.view.View;

/** Stand-in for the maker's more-apps library: the back key goes back in the page, or closes the view on its first page. */
public final class MoreAppsKeyListener implements View.OnKeyListener {
    private final MoreAppsView view;

    public MoreAppsKeyListener(MoreAppsView view) {
        this.view = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return keyCode == KeyEvent.KEYCODE_BACK;
        }
        if (view.webView.canGoBack()) {
            view.webView.goBack();
        } else {
            view.close(null);
        }
        return true;
    }
}
