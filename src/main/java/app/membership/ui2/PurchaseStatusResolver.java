/*
 * Turns one interactive product row into a purchase availability for display, using the full
 * product list as context. The product's own flags are checked first: a different-market product,
 * or one meeting any of five blocking conditions, returns at once. Otherwise, for a product with
 * an in-app entry, the result depends on whether the list holds any subscription, whether the
 * product is a total subscription or an NC item, and whether the user is logged in. DividerItem is
 * the fallback there. Every path ends in a LoadingItem, a DividerItem, a WarningItem or an
 * ImpossibleItem.
 */
package app.membership.ui2;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

import app.membership.ui.PurchaseAvailability;

import app.membership.ui.DividerItem;
import app.membership.ui.ImpossibleItem;
import app.membership.ui.InteractiveItem;
import app.membership.ui.ItemFactory;
import app.membership.ui.ListItem;
import app.membership.ui.LoadingItem;
import app.membership.ui.WarningItem;
import kr.co.sysavan.pinkfongid.membership.data.Product;
import kr.co.sysavan.pinkfongid.membership.data.ProductKt;

public final class PurchaseStatusResolver implements ItemFactory {
    @Override
    public final PurchaseAvailability create(ListItem bundle, ArrayList list) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        InteractiveItem item = (InteractiveItem) bundle;
        Product.Interactive product = item.product;
        PurchaseAvailability statusItem;
        String status;

        // purchasable holds the isDifferentMarket() result. A true value yields a WarningItem
        // carrying the purchase status, or LoadingItem when that status is null.
        boolean purchasable = product.isDifferentMarket();
        if (purchasable) {
            statusItem = LoadingItem.INSTANCE; // default item
            if ((status = product.getPurchaseStatus()) != null) {
                statusItem = new WarningItem(status);
            }
        } else if (product.isScheduledSale() | product.isReadyForDownUpGrade() | product.isReadyForDownUpGradeFromOtherStore() | product.isSubscribedFromOtherStores() | product.isNotSupportedCountry()) {
            // The five checks are joined with the non-short-circuit |, so all five run. Any true
            // one gives an ImpossibleItem with the purchase status, or LoadingItem when there is
            // no status.
            statusItem = LoadingItem.INSTANCE; // default item
            if ((status = product.getPurchaseStatus()) != null) {
                statusItem = new ImpossibleItem(status);
            }
        } else {
            // null means none of the blocking flags applied, so the subscription rules below
            // decide.
            statusItem = null;
        }
        if (statusItem != null) {
            return statusItem;
        }

        // Only products with an in-app entry get the subscription rules; the rest fall through to
        // LoadingItem at the end.
        if (product.getInApp() != null) {
            boolean hasSubscribed = ProductKt.hasSubscribedProduct(list);
            // DividerItem is the result whenever no rule in this block overwrites it.
            statusItem = DividerItem.INSTANCE;
            boolean isLoggedIn = item.isLoggedIn;
            if (hasSubscribed) {
                if (product.isTotalSubs()) {
                    // For a subscribed total subscription, a logged-in user sees
                    // SubscribedTotalSubsByOtherPid if another pid holds the subscription and
                    // AlreadySubscribed otherwise. A logged-out user sees one of two require-login
                    // statuses, chosen by hasOwnerUid.
                    boolean subscribed = product.isSubscribed();
                    if (subscribed) {
                        statusItem = isLoggedIn
                                ? ProductKt.isSubscribedByOtherPid(list)
                                    ? new ImpossibleItem(Product.Interactive.UnPurchasableStatus.SubscribedTotalSubsByOtherPid.getValue())
                                    : new ImpossibleItem(Product.Interactive.UnPurchasableStatus.AlreadySubscribed.getValue())
                                : product.hasOwnerUid()
                                    ? new ImpossibleItem(Product.Interactive.UnPurchasableStatus.SubscribedTotalSubsByCurrentPidAndRequireLogin.getValue())
                                    : new ImpossibleItem(Product.Interactive.UnPurchasableStatus.SubscribedSubsRequireLogin.getValue());
                    } else if (subscribed) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    } else if (isLoggedIn) {
                        // Logged in, with this product not subscribed: a subscription under the
                        // current pid leaves DividerItem, unless the product is a duplicate
                        // subscribe, which shows its purchase status as a warning. A subscription
                        // under another pid blocks the purchase.
                        if (ProductKt.isSubscribedByCurrentPid(list)) {
                            if (product.isDuplicateSubscribe()) {
                                statusItem = LoadingItem.INSTANCE;
                                if ((status = product.getPurchaseStatus()) != null) {
                                    statusItem = new WarningItem(status);
                                }
                            }
                        } else if (ProductKt.isSubscribedByOtherPid(list)) {
                            statusItem = new ImpossibleItem(Product.Interactive.UnPurchasableStatus.SubscribedTotalSubsByOtherPid.getValue());
                        }
                    } else if (product.hasOwnerUid()) {
                        // Logged out with an owner uid gives a WarningItem here, unlike the
                        // ImpossibleItem used for the same status when the product is subscribed.
                        statusItem = new WarningItem(Product.Interactive.UnPurchasableStatus.SubscribedSubsRequireLogin.getValue());
                    }
                } else if (product.isNcItem()) {
                    boolean subscribed = product.isSubscribed();
                    // For a subscribed NC item, a logged-in user with another pid's subscription
                    // in the list gets AlreadyPurchased for a bound item and
                    // SubscribedTotalSubsByOtherPid otherwise. All remaining cases give
                    // AlreadyPurchased with an owner uid and SubscribedFromOtherStores without
                    // one.
                    if (subscribed) {
                        if (isLoggedIn) {
                            if (ProductKt.isSubscribedByOtherPid(list)) {
                                statusItem = product.isSubscribedBoundNcItem()
                                        ? new ImpossibleItem(Product.Interactive.UnPurchasableStatus.AlreadyPurchased.getValue())
                                        : new ImpossibleItem(Product.Interactive.UnPurchasableStatus.SubscribedTotalSubsByOtherPid.getValue());
                            } else {
                                statusItem = product.hasOwnerUid()
                                        ? new ImpossibleItem(Product.Interactive.UnPurchasableStatus.AlreadyPurchased.getValue())
                                        : new ImpossibleItem(Product.Interactive.UnPurchasableStatus.SubscribedFromOtherStores.getValue());
                            }
                        } else {
                            statusItem = product.hasOwnerUid()
                                    ? new ImpossibleItem(Product.Interactive.UnPurchasableStatus.AlreadyPurchased.getValue())
                                    : new ImpossibleItem(Product.Interactive.UnPurchasableStatus.SubscribedFromOtherStores.getValue());
                        }
                    } else if (subscribed) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    } else if (isLoggedIn) {
                        if (product.isSubscribed()) {
                            statusItem = ProductKt.isSubscribedByOtherPid(list)
                                    ? new WarningItem(Product.Interactive.PurchasableStatus.SubscribedTotalSubsByOtherPidButCanPurchase.getValue())
                                    : new WarningItem(Product.Interactive.PurchasableStatus.SubscribedTotalSubsButCanPurchase.getValue());
                        } else {
                            // Another pid's subscription in the list gives the
                            // SubscribedTotalSubsByOtherPidButCanPurchase warning, and the current
                            // pid's gives SubscribedTotalSubsButCanPurchase; if neither is found,
                            // DividerItem stays.
                            if (ProductKt.isSubscribedByOtherPid(list)) {
                                statusItem = new WarningItem(Product.Interactive.PurchasableStatus.SubscribedTotalSubsByOtherPidButCanPurchase.getValue());
                            } else if (ProductKt.isSubscribedByCurrentPid(list)) {
                                statusItem = new WarningItem(Product.Interactive.PurchasableStatus.SubscribedTotalSubsButCanPurchase.getValue());
                            }
                        }
                    } else if (product.isSubscribed()) {
                        if (ProductKt.isSubscribedByOtherPid(list)) {
                            statusItem = product.hasOwnerUid()
                                    ? new ImpossibleItem(Product.Interactive.UnPurchasableStatus.AlreadyPurchased.getValue())
                                    : new ImpossibleItem(Product.Interactive.UnPurchasableStatus.AlreadySubscribed.getValue());
                        } else {
                            statusItem = new ImpossibleItem(Product.Interactive.UnPurchasableStatus.SubscribedTotalSubsByCurrentPidAndRequireLogin.getValue());
                        }
                    } else if (ProductKt.hasSubscribedProduct(list)) {
                        // hasSubscribedProduct(list) was already true to enter this block, so an
                        // unsubscribed NC item for a logged-out user lands here with the
                        // require-login status.
                        statusItem = new ImpossibleItem(Product.Interactive.UnPurchasableStatus.SubscribedTotalSubsByCurrentPidAndRequireLogin.getValue());
                    }
                } else {
                    // A product with an in-app entry that is neither a total subscription nor an
                    // NC item gets LoadingItem when the list holds a subscription.
                    statusItem = LoadingItem.INSTANCE;
                }
            } else if (product.isTotalSubs()) {
                // With no subscription in the list, a total subscription is blocked only for a
                // logged-in user when isPurchasable() is false; otherwise DividerItem stays.
                if (isLoggedIn && !product.isPurchasable()) {
                    statusItem = new ImpossibleItem(Product.Interactive.UnPurchasableStatus.SubscribedSubsRequireLogin.getValue());
                }
            } else if (product.isNcItem()) {
                if (isLoggedIn) {
                    // Whether any product in the list is an unbound NC item subscription
                    boolean anyUnboundNcItem = false;
                    // An empty list leaves the flag false, and the scan stops at the first match.
                    // Each element must be a Product.Interactive, or the cast throws.
                    if (!list.isEmpty()) {
                        Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            if (((Product.Interactive) iterator.next()).isSubscribedUnboundNcItem()) {
                                anyUnboundNcItem = true;
                                break;
                            }
                        }
                    }
                    // With no unbound NC subscription anywhere in the list, the product's own
                    // state is checked in this order: bound, unbound, current pid, then owner uid.
                    // For example, a product that is neither bound nor unbound, with the current
                    // pid's subscription in the list, gets the SubscribedTotalSubsButCanPurchase
                    // warning.
                    if (!anyUnboundNcItem) {
                        if (product.isSubscribedBoundNcItem()) {
                            statusItem = new ImpossibleItem(Product.Interactive.UnPurchasableStatus.AlreadyPurchased.getValue());
                        } else if (product.isSubscribedUnboundNcItem()) {
                            statusItem = new ImpossibleItem(Product.Interactive.UnPurchasableStatus.PurchasedNcItemByOtherPidAndRequireLogin.getValue());
                        } else if (ProductKt.isSubscribedByCurrentPid(list)) {
                            statusItem = new WarningItem(Product.Interactive.PurchasableStatus.SubscribedTotalSubsButCanPurchase.getValue());
                        } else if (product.hasOwnerUid()) {
                            statusItem = new ImpossibleItem(Product.Interactive.UnPurchasableStatus.SubscribedTotalSubsByCurrentPidAndRequireLogin.getValue());
                        }
                    } else if (product.isSubscribedUnboundNcItem()) {
                        // Some product in the list is an unbound NC subscription. This product is
                        // blocked if it is itself unbound or bound; otherwise it gets the
                        // PurchasedNcItemByOtherPidButCanPurchase warning.
                        statusItem = new ImpossibleItem(Product.Interactive.UnPurchasableStatus.PurchasedNcItemByOtherPidAndRequireLogin.getValue());
                    } else if (product.isSubscribedBoundNcItem()) {
                        statusItem = new ImpossibleItem(Product.Interactive.UnPurchasableStatus.AlreadyPurchased.getValue());
                    } else {
                        statusItem = new WarningItem(Product.Interactive.PurchasableStatus.PurchasedNcItemByOtherPidButCanPurchase.getValue());
                    }
                } else {
                    // For a logged-out user, an NC item is blocked as AlreadyPurchased only when
                    // subscribed; otherwise DividerItem stays.
                    if (product.isSubscribed()) {
                        statusItem = new ImpossibleItem(Product.Interactive.UnPurchasableStatus.AlreadyPurchased.getValue());
                    }
                }
            } else {
                // A product that is neither a total subscription nor an NC item also gets
                // LoadingItem when the list holds no subscription.
                statusItem = LoadingItem.INSTANCE;
            }
        } else {
            statusItem = LoadingItem.INSTANCE;
        }
        return statusItem;
    }
}
