package app.holder;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/** View helpers of the membership screens. */
public class ViewHolderUtils {
    /** Pads the view by the given pixels on every side. */
    public static void applyPadding(View view, int padding) {
        view.setPadding(padding, padding, padding, padding);
    }

    /** Widens the view's touch area by the given dp on every side. */
    public static void setTouchTarget(View view, int dp) {
        View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(() -> {
            int extra = (int) (dp * view.getResources().getDisplayMetrics().density);
            Rect rect = new Rect();
            view.getHitRect(rect);
            rect.inset(-extra, -extra);
            parent.setTouchDelegate(new TouchDelegate(rect, view));
        });
    }
}
