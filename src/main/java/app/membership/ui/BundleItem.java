package app.membership.ui;

/** A row of the product lists (the adapters' element type). */
public abstract class BundleItem {
}
