package app.membership.ui;

/**
 * Stateless row with one shared instance that every divider row reuses.
 */
public final class DividerItem extends com.bumptech.glide.d_2 {
    public static final DividerItem INSTANCE = new DividerItem();
}
