/*
 * Chooses the status item for one interactive product, given every listed product, in three
 * stages. First come market flags: a different market or a duplicate subscription gives a warning,
 * while a scheduled sale, a pending up or down grade, a subscription from another store or an
 * unsupported country makes the product impossible. Each of these carries the product's purchase
 * status text, or becomes a loading item when that text is null. Second, a missing in-app record
 * gives loading. Third, subscription rules split on whether any listed product holds a total
 * subscription, on the product's kind (PTV or total) and on login state.
 */
package membership.checkout;

import kotlin.NoWhenBranchMatchedException;

import app.membership.ui.DividerItem;
import app.membership.ui.ImpossibleItem;
import app.membership.ui.Interactive;
import app.membership.ui.ItemFactory;
import app.membership.ui.ListItem;
import app.membership.ui.LoadingItem;
import app.membership.ui.WarningItem;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.sysavan.pinkfongid.membership.data.Product;
import kr.co.sysavan.pinkfongid.membership.data.ProductKt;

/**
 * Maps a product's purchase state to the status item shown for it in the list.
 */
public final class ProductPurchaseResolver implements ItemFactory {
    @Override
    public final com.bumptech.glide.d_2 create(ListItem listItem, ArrayList arrayList) {
        u5.h.f("bundle", listItem);
        // listItem must be an Interactive whose product is a Product.Ptv, or these casts throw.
        Interactive interactive = (Interactive) listItem;
        Product.Interactive product = interactive.product;
        Product.Ptv ptv = (Product.Ptv) (Object) product;
        com.bumptech.glide.d_2 loadingItem = LoadingItem.INSTANCE;
        com.bumptech.glide.d_2 marketStatus;
        // The non-short-circuit | calls every flag getter, but the result matches || because all
        // the values are booleans.
        if (ptv.isDifferentMarket() | ptv.isDuplicateSubscribe()) {
            String purchaseStatus = ptv.getPurchaseStatus();
            if (purchaseStatus != null) {
                marketStatus = new WarningItem(purchaseStatus);
            } else {
                marketStatus = loadingItem;
            }
        } else if (!(ptv.isScheduledSale() | ptv.isReadyForDownUpGrade() | ptv.isReadyForDownUpGradeFromOtherStore() | ptv.isSubscribedFromOtherStores() | ptv.isNotSupportedCountry())) {
            // null means no market issue, so evaluation goes on to the checks below.
            marketStatus = null;
        } else {
            String purchaseStatus2 = ptv.getPurchaseStatus();
            if (purchaseStatus2 != null) {
                marketStatus = new ImpossibleItem(purchaseStatus2);
            } else {
                marketStatus = loadingItem;
            }
        }
        if (marketStatus != null) {
            return marketStatus;
        }
        // Without in-app data nothing below can be decided, so loading is shown.
        if (ptv.getInApp() == null) {
            return loadingItem;
        }
        boolean hasTotalSubs = ProductKt.hasTotalSubs(arrayList);
        // The divider is the default and is returned whenever a path breaks out of "decided" or
        // falls through without picking another item.
        com.bumptech.glide.d_2 resolved = DividerItem.INSTANCE;
        boolean isLoggedIn = interactive.isLoggedIn;
        decided:
        {
            // Branch taken when some listed product holds a total subscription.
            if (hasTotalSubs) {
                if (ptv.isPtvSubs()) {
                    if (isLoggedIn) {
                        // For a logged-in PTV product, a total subscription under the current pid
                        // makes it impossible if this PTV subscription is bound or unbound, and
                        // otherwise gives a purchasable warning. One under another pid makes it
                        // impossible, and neither gives loading.
                        if (ProductKt.hasTotalSubsByCurrentPid(arrayList)) {
                            if (ptv.isSubscribedBoundPtvSubs()) {
                                return new ImpossibleItem(Product.Ptv.UnPurchasableStatus.AlreadySubsSubscribed.getValue());
                            }
                            if (ptv.isSubscribedUnboundPtvSubs()) {
                                return new ImpossibleItem(Product.Ptv.UnPurchasableStatus.SubscribedPtvSubsByOtherPidAndRequireLogin.getValue());
                            }
                            return new WarningItem(Product.Ptv.PurchasableStatus.SubscribedTotalSubsByCurrentPidButCanPurchase.getValue());
                        }
                        if (ProductKt.hasTotalSubsByOtherPid(arrayList)) {
                            return new ImpossibleItem(Product.Ptv.UnPurchasableStatus.SubscribedTotalSubsByOtherPid.getValue());
                        }
                        return loadingItem;
                    }
                    if (isLoggedIn) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // A logged-out PTV product needs a login.
                    return new ImpossibleItem(Product.Ptv.UnPurchasableStatus.SubscribedTotalSubsByOtherPidAndRequireLogin.getValue());
                }
                // Products that are neither PTV nor total subscriptions show loading in this
                // branch.
                if (!ptv.isTotalSubs()) {
                    return loadingItem;
                }
                if (!isLoggedIn) {
                    if (isLoggedIn) {
                        throw new NoWhenBranchMatchedException();
                    }
                    return new ImpossibleItem(Product.Ptv.UnPurchasableStatus.SubscribedTotalSubsByOtherPidAndRequireLogin.getValue());
                }
                // For a logged-in total-subscription product, being subscribed is impossible
                // either as already subscribed, when bound to the current id, or as held by
                // another pid. Not subscribed, with no total subscription under the current pid,
                // counts as another pid's. Otherwise the divider stays.
                if (ptv.isSubscribed()) {
                    resolved = ptv.isBindingCurrentId()
                            ? new ImpossibleItem(Product.Ptv.UnPurchasableStatus.AlreadySubsSubscribed.getValue())
                            : new ImpossibleItem(Product.Ptv.UnPurchasableStatus.SubscribedTotalSubsByOtherPid.getValue());
                } else if (!ProductKt.hasTotalSubsByCurrentPid(arrayList)) {
                    resolved = new ImpossibleItem(Product.Ptv.UnPurchasableStatus.SubscribedTotalSubsByOtherPid.getValue());
                }
            } else {
                // With no total subscription, this labelled block runs its rules only when some
                // listed product holds an active PTV subscription, and it is skipped when the list
                // is empty.
                anyPtvSubsSubscribed:
                {
                    if (!arrayList.isEmpty() && !arrayList.isEmpty()) {
                        Iterator iterator = arrayList.iterator();
                        // Stops at the first product with an active PTV subscription; reaching the
                        // end exits to the final checks at the bottom.
                        do {
                            if (!iterator.hasNext()) {
                                break anyPtvSubsSubscribed;
                            }
                        } while (!((Product.Ptv) iterator.next()).isSubscribedPtvSubs());
                        if (ptv.isPtvSubs()) {
                            // For a logged-in PTV product, another pid's PTV subscription makes it
                            // impossible. The current pid's makes it impossible only if this
                            // product is itself subscribed, and otherwise leaves the divider.
                            // Neither gives loading.
                            if (isLoggedIn) {
                                if (ProductKt.hasPtvSubsByOtherPid(arrayList)) {
                                    return new ImpossibleItem(Product.Ptv.UnPurchasableStatus.SubscribedPtvSubsByOtherPid.getValue());
                                }
                                if (ProductKt.hasPtvSubsByCurrentPid(arrayList)) {
                                    if (ptv.isSubscribed()) {
                                        return new ImpossibleItem(Product.Ptv.UnPurchasableStatus.AlreadySubsSubscribed.getValue());
                                    }
                                    break decided;
                                }
                                return loadingItem;
                            }
                            if (isLoggedIn) {
                                throw new NoWhenBranchMatchedException();
                            }
                            // For a logged-out subscribed PTV product, bound gives
                            // already-subscribed and unbound needs a login. If it is not
                            // subscribed, another pid's PTV subscription needs a login, and
                            // otherwise the divider stays.
                            if (ptv.isSubscribed()) {
                                resolved = ptv.isSubscribedBoundPtvSubs()
                                        ? new ImpossibleItem(Product.Ptv.UnPurchasableStatus.AlreadySubsSubscribed.getValue())
                                        : new ImpossibleItem(Product.Ptv.UnPurchasableStatus.SubscribedPtvSubsByOtherPidAndRequireLogin.getValue());
                                break decided;
                            }
                            if (ProductKt.hasPtvSubsByOtherPid(arrayList)) {
                                resolved = new ImpossibleItem(Product.Ptv.UnPurchasableStatus.SubscribedPtvSubsByOtherPidAndRequireLogin.getValue());
                            }
                            break decided;
                        }
                        // For a logged-in total-subscription product, its own subscription is
                        // impossible, another pid's PTV subscription blocks it, the current pid's
                        // leaves the divider, and otherwise loading. Logged out, subscribed needs
                        // a login and not subscribed gets a login warning.
                        if (ptv.isTotalSubs()) {
                            if (isLoggedIn) {
                                if (ptv.isSubscribed()) {
                                    if (ptv.isBindingCurrentId()) {
                                        return new ImpossibleItem(Product.Ptv.UnPurchasableStatus.AlreadySubsSubscribed.getValue());
                                    }
                                    return new ImpossibleItem(Product.Ptv.UnPurchasableStatus.SubscribedTotalSubsByOtherPid.getValue());
                                }
                                if (ProductKt.hasPtvSubsByOtherPid(arrayList)) {
                                    return new ImpossibleItem(Product.Ptv.UnPurchasableStatus.SubscribedPtvSubsByOtherPid.getValue());
                                }
                                if (ProductKt.hasPtvSubsByCurrentPid(arrayList)) {
                                    break decided;
                                }
                                return loadingItem;
                            }
                            if (isLoggedIn) {
                                throw new NoWhenBranchMatchedException();
                            }
                            if (ptv.isSubscribed()) {
                                return new ImpossibleItem(Product.Ptv.UnPurchasableStatus.SubscribedTotalSubsByOtherPidAndRequireLogin.getValue());
                            }
                            return new WarningItem(Product.Ptv.PurchasableStatus.RequireLoginWhenPurchaseTotalSubs.getValue());
                        }
                        // Any other product kind shows loading.
                        return loadingItem;
                    }
                }
                // Reached when no product holds a PTV subscription. Example: a logged-in user with
                // a total-subscription product gets the divider, a logged-out user gets the login
                // warning, and a product of neither kind gets loading.
                if (!ptv.isPtvSubs()) {
                    if (!ptv.isTotalSubs()) {
                        return loadingItem;
                    }
                    if (!isLoggedIn) {
                        return new WarningItem(Product.Ptv.PurchasableStatus.RequireLoginWhenPurchaseTotalSubs.getValue());
                    }
                }
            }
        }
        return resolved;
    }
}
