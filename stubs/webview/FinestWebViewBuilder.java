/*
 * Stand-in for FinestWebView's builder (a web-view library served only from JCenter, not rebuilt here): the
 * settings a web page is opened with; it travels to the screen as the intent extra "FinestWebView".
 */
package webview;

import android.app.Activity;

import java.io.Serializable;
import java.util.List;

public class FinestWebViewBuilder implements Serializable {
    public transient Activity activity;
    public transient List<?> tasks;
    public Integer enterAnim;
    public Integer exitAnim;
    public Boolean showMenuFind;
    public Boolean showMenuRefresh;
    public Boolean showMenuShareVia;
    public Boolean showMenuCopyLink;
    public Class<?> targetClass;
    /** The page's address. */
    public String dataString;
    /** Page content to show in place of an address (HTML), or null. */
    public String data;
    public int key;
}
