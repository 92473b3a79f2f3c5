package app.pager;

import androidx.viewpager2.widget.ViewPager2;

/** A ViewPager2 page listener. */
public abstract class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
}
