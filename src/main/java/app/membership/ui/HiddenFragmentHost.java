package app.membership.ui;

/** An activity that can open the hidden purchase test screen. */
public interface HiddenFragmentHost {
    void showHiddenFragment();

    int getLayoutResId();
}
