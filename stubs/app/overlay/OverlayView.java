package app.overlay;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the overlay view base of the maker's more-apps library (not in this project): a full-size frame. */
public class OverlayView extends FrameLayout {
    public OverlayView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
