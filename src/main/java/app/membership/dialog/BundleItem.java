package app.membership.dialog;

/** The button pressed in a purchase dialog (read by ordinal). */
public enum BundleItem {
    Cancel,
    Purchase,
    LoginWhenPurchase
}
