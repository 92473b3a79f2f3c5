package app.membership.ui2;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import checks.ParamChecks;

/**
 * Runnable whose behaviour is picked by kind: kind 0, the banner slider's auto-advance (the merged
 * class's other kinds wait in pending/ as PopupTaskRunner.2). target is cast to the type that kind
 * expects, so a mismatched pair fails with ClassCastException only when run() executes.
 */
public final class PopupTaskRunner implements Runnable {
    public final int kind;
    public final Object target;

    @Override  // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                ImageSliderDialogFragment fragment = (ImageSliderDialogFragment) this.target;

                ViewPager2 vp = fragment.viewPager;

                if (vp == null) {
                    ParamChecks.throwUninitializedPropertyAccessException("viewPager");
                    throw null;
                }

                RecyclerView.Adapter adapter = vp.getAdapter();

                if (adapter != null) {
                    int pageCount = adapter.getItemCount();
                    if (pageCount != 0) {
                        vp = fragment.viewPager;
                        if (vp == null) {
                            ParamChecks.throwUninitializedPropertyAccessException("viewPager");
                            throw null;
                        }

                        // Wraps to the first page after the last one: with 3 pages, page 2 moves
                        // to (2 + 1) % 3 = 0. A page count of 0 never reaches this line, which
                        // avoids a modulo by zero.
                        int nextPage = (vp.getCurrentItem() + 1) % pageCount;
                        vp.setCurrentItem(nextPage);
                    }
                }
                break;
            }
        }
    }


    /**
     * General constructor. kind must match the type run() casts target to.
     */
    public PopupTaskRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
