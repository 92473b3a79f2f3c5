/*
 * Stateless list entry marking a divider, shared through one INSTANCE.
 */
package app.membership.ui;

public final class DividerItem extends PurchaseAvailability {
    public static final DividerItem INSTANCE = new DividerItem();
}
