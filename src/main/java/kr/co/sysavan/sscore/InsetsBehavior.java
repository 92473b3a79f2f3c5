/*
 * Sets a fixed system-bar behavior on a controller; DisplayUtils.hideSystemBars calls it just
 * before hiding the bars.
 */
package kr.co.sysavan.sscore;

import android.view.WindowInsetsController;

public abstract class InsetsBehavior {
    public static final void setTransientBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsBehavior(2);
    }
}
