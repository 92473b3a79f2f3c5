/*
 * Stateless list entry for a loading state, shared through one INSTANCE.
 */
package app.membership.ui;

public final class LoadingItem extends PurchaseAvailability {
    public static final LoadingItem INSTANCE = new LoadingItem();
}
