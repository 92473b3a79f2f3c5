/*
 * Builds a PurchaseAvailability entry from one ListItem and a list.
 */
package app.membership.ui;

import java.util.ArrayList;

public interface ItemFactory {
    PurchaseAvailability create(ListItem listItem, ArrayList arrayList);
}
