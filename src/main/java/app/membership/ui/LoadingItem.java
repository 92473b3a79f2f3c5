package app.membership.ui;

/**
 * Stateless row with one shared instance that every loading row reuses.
 */
public final class LoadingItem extends com.bumptech.glide.d_2 {
    public static final LoadingItem INSTANCE = new LoadingItem();
}
