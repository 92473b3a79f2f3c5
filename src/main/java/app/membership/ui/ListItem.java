package app.membership.ui;

/** A product row of the purchase screen (InteractiveItem). */
public abstract class ListItem extends BundleItem {
}
