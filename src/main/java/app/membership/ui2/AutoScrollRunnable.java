package app.membership.ui2;

import androidx.recyclerview.widget.RecyclerView;

/** Moves the banner slider to the next page, wrapping after the last. */
public final class AutoScrollRunnable implements Runnable {
    public final ImageSliderDialogFragment fragment;

    public AutoScrollRunnable(ImageSliderDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        RecyclerView.Adapter adapter = fragment.viewPager == null ? null : fragment.viewPager.getAdapter();
        if (adapter != null && adapter.getItemCount() != 0) {
            fragment.viewPager.setCurrentItem((fragment.viewPager.getCurrentItem() + 1) % adapter.getItemCount());
        }
    }
}
