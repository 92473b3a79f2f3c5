package app.overlay;

/** Stand-in for the maker's more-apps library: told when an overlay view is closed, with the page's next action (or null). */
public interface OverlayListener {
    void onViewAttached(OverlayView view, P0.f_2 action);
}
