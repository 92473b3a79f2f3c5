/*
 * Holds the purchase screen's state and launches its background work. Loaded product pages arrive
 * in handleProductsLoaded, which publishes login popups, derives the subscribed and purchased
 * flags, sorts and wraps the products into the item list, publishes notices and raises a restore
 * toast. The other methods launch coroutines through CoroutineLauncher for login, purchase,
 * restore and owned-item sync, or route a bundle purchase check to bundleReady, bundleWarning or
 * bundleImpossible. billingClient and billing hold the same gateway, and the live data fields used
 * here are inherited from BaseViewModel.
 */
package app.membership.ui2;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import app.livedata.MutableLiveData;
import androidx.lifecycle.Z_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import app.R;
import app.auth.AuthManager;
import kotlin.Pair;
import collections.CollectionUtils;

import kotlin.collections.EmptyList;

import coroutines.BackgroundDispatchers;
import coroutines.CoroutineLauncher;

import kotlinx.coroutines.CoroutineDispatcher;
import checks.ParamChecks;
import app.livedata.SingleLiveEvent;
import app.membership.billing.BillingGateway;
import app.membership.ui.BaseViewModel;
import app.membership.ui.DividerItem;
import app.membership.ui.ImpossibleItem;
import app.membership.ui.InteractiveItem;
import app.membership.ui.ItemFactory;
import app.membership.ui.ListItem;
import app.membership.ui.LoadingItem;
import app.membership.ui.WarningItem;
import app.sorting.KeyComparator;
import app.weblog.WebLogger;
import kr.co.sysavan.pinkfongid.membership.data.Product;
import kr.co.sysavan.pinkfongid.membership.data.ProductKt;
import kr.co.sysavan.pinkfongid.membership.data.ProductPage;
import kr.co.sysavan.pinkfongid.membership.data.Result;
import kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest;

public final class PurchaseViewModel extends BaseViewModel {
    public final BillingGateway billingClient;
    /**
     * Same object as billingClient; code in this package reads it under this name.
     */
    public final BillingGateway billing;
    public final ItemFactory purchaseFlow;
    public final CoroutineDispatcher ioDispatcher;

    public PurchaseViewModel(BillingGateway billingClient, ItemFactory purchaseFlow) {
        super(billingClient);
        CoroutineDispatcher io = BackgroundDispatchers.io;
        ParamChecks.requireNonNullParam("ioDispatcher", io);
        this.billingClient = billingClient;
        this.billing = billingClient;
        this.purchaseFlow = purchaseFlow;
        ioDispatcher = io;
    }

    /**
     * data must wrap a ProductPage.Interactive, or the call throws IllegalArgumentException before
     * any state is touched.
     */
    public static final void handleProductsLoaded(PurchaseViewModel viewModel, Result.Success data) {
        if (!(data.getData() instanceof ProductPage.Interactive)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        viewModel.pageInfo.g(((ProductPage.Interactive) data.getData()).getLoginPopups());
        // The flags are derived before the item list is rebuilt, and both read the same product
        // list.
        viewModel.updateSubscriptionFlags(((ProductPage.Interactive) data.getData()).getProducts());
        viewModel.sortAndWrapItems(((ProductPage.Interactive) data.getData()).getProducts());
        List items = ((ProductPage.Interactive) data.getData()).getNotices();
        // Null notices are published as EmptyList, so this call never passes null to pageItems.
        List pageItems = items == null ? EmptyList.INSTANCE : items;
        viewModel.pageItems.g(pageItems);
        // Products are unwrapped from the current item list, and a null list passes null to
        // hasOwnedProduct.
        List list = (List) viewModel.itemsLiveData.d();
        ArrayList products;
        if (list != null) {
            Iterable iterable = (Iterable) list;
            products = new ArrayList<>(CollectionUtils.sizeOrDefault(iterable));
            for (ListItem listItem : (Iterable<ListItem>) iterable) {
                products.add(((InteractiveItem) listItem).product);
            }
        } else {
            products = null;
        }
        boolean owned = ProductKt.hasOwnedProduct(products);
        SingleLiveEvent toastEvent = viewModel.toastEvent;
        // If hasOwnedProduct reports an owned product, the restore-success toast is raised;
        // otherwise the restore-pending one is.
        if (owned) {
            toastEvent.g(R.string.msg_restore_items_success);
        } else {
            toastEvent.g(R.string.msg_restore_pending);
        }
    }

    /**
     * Logs a completed_purchase event with the signed-in user id and the given values. Only
     * productId is required non-null; the other values are logged as passed, null included.
     */
    public static void logPurchaseEvent(String purchased, String subscribed, String productId, String inAppId, String purchaseType) {
        ParamChecks.requireNonNullParam("productId", productId);
        WebLogger logger = WebLogger.INSTANCE;
        AuthManager instance = AuthManager.instance;
        Long userId = AuthManager.userId;
        logger.logEventPairs("completed_purchase", new Pair("signin", userId), new Pair("purchased", purchased),
                new Pair("subscribed", subscribed), new Pair("product_id", productId), new Pair("inapp_id", inAppId),
                new Pair("purchase_type", purchaseType));
    }

    /**
     * subscribed becomes "1" when at least one product is subscribed with type total-subs or subs.
     * purchased becomes "1" when at least one subscribed product has type nc-item. A null or empty
     * list gives "0" for both. For example, a subscribed subs product plus an unsubscribed nc-item
     * gives subscribed "1" and purchased "0". signIn gets the current AuthManager user id on every
     * call.
     */
    public final void updateSubscriptionFlags(List list) {
        MutableLiveData signIn = this.signIn;
        AuthManager instance = AuthManager.instance;
        signIn.g(AuthManager.userId);
        MutableLiveData subscribedFlag = this.mutableSubscribed;
        Collection purchasedItems = null;
        Collection subscribedItems;
        if (list != null) {
            Iterable iterable = (Iterable) list;
            subscribedItems = new ArrayList<>();
            for (Object o : iterable) {
                Product.Interactive interactive = (Product.Interactive) o;
                if (interactive.isSubscribed() && (ParamChecks.areEqual(interactive.getType(), "total-subs") || ParamChecks.areEqual(interactive.getType(), "subs"))) {
                    subscribedItems.add(o);
                }
            }
        } else {
            subscribedItems = null;
        }
        String s = "1";
        subscribedFlag.g(subscribedItems != null && !subscribedItems.isEmpty() ? "1" : "0");
        MutableLiveData purchasedFlag = this.mutablePurchased;
        if (list != null) {
            Iterable iterable = (Iterable) list;
            purchasedItems = new ArrayList<>();
            for (Object o : iterable) {
                Product.Interactive interactive = (Product.Interactive) o;
                if (interactive.isSubscribed() && ParamChecks.areEqual(interactive.getType(), "nc-item")) {
                    purchasedItems.add(o);
                }
            }
        }
        purchasedFlag.g(purchasedItems == null || purchasedItems.isEmpty() ? "0" : s);
    }

    /**
     * Sorts the products with KeyComparator(5) and wraps each one in an InteractiveItem that
     * carries the gateway's test-mode flag; a null or empty list publishes EmptyList instead.
     */
    public final void sortAndWrapItems(List list) {
        MutableLiveData itemList = this.mutableItemList;
        Collection collection = (Collection) list;
        Object wrapped;
        if (collection != null && !collection.isEmpty()) {
            boolean testMode = ((BillingGateway) billingClient).isTestMode();
            KeyComparator comparator = new KeyComparator(5);
            List sorted;
            if (list instanceof Collection) {
                Collection source = (Collection) list;
                // A single product is copied as it is. Longer lists are copied into an array and
                // sorted there with a stable sort, so the caller's list keeps its order and
                // products with equal keys keep their input order.
                if (source.size() <= 1) {
                    sorted = CollectionUtils.toList(list);
                } else {
                    Object[] array = source.toArray(new Object[0]);
                    if (array.length > 1) {
                        Arrays.sort(array, comparator);
                    }
                    sorted = CollectionUtils.asList(array);
                }
            } else {
                sorted = CollectionUtils.toMutableList(list);
                if (((ArrayList) sorted).size() > 1) {
                    Collections.sort(sorted, comparator);
                }
            }
            Iterable sortedItems = (Iterable) sorted;
            ArrayList wrappedItems = new ArrayList<>(CollectionUtils.sizeOrDefault(sortedItems));
            wrapped = wrappedItems;
            for (Product.Interactive interactive : (Iterable<Product.Interactive>) sortedItems) {
                wrappedItems.add(new InteractiveItem(interactive, testMode));
            }
        } else {
            wrapped = EmptyList.INSTANCE;
        }
        itemList.g(wrapped);
    }

    /**
     * Unlike requestPurchase, this sets no loading flag before launching RequestLoginCoroutine
     * with the activity and requestCode.
     */
    public final void showPurchaseDialog(Activity activity, int requestCode) {
        // The activity is cast to FragmentActivity, so any other Activity throws ClassCastException here.
        CoroutineLauncher.launch(Z_2.h(this), null, new RequestLoginCoroutine(this, (FragmentActivity) activity, requestCode, null), 3);
    }

    /**
     * Only the raising of the loading flag happens here, before HandlePurchaseResultCoroutine is
     * launched with the request.
     */
    public final void requestPurchase(PurchaseRequest request) {
        Boolean value = Boolean.TRUE;
        loading.g(value);
        CoroutineLauncher.launch(Z_2.h(this), null, new HandlePurchaseResultCoroutine(this, request, null), 3);
    }

    /**
     * An empty bundleList toasts msg_generic_error without calling purchaseFlow. Otherwise each
     * entry is unwrapped to its product, and every entry must be an InteractiveItem, before
     * purchaseFlow.create decides the outcome. DividerItem sends the bundle's product to
     * bundleReady. WarningItem and ImpossibleItem first set their status on that product and then
     * send it to bundleWarning or bundleImpossible. LoadingItem toasts the generic error, and any
     * other result does nothing.
     */
    public final void purchaseBundle(ListItem bundle, List bundleList) {
        ParamChecks.requireNonNullParam("bundle", bundle);
        ParamChecks.requireNonNullParam("bundleList", bundleList);
        boolean empty = bundleList.isEmpty();
        Integer errorMessage = R.string.msg_generic_error;
        SingleLiveEvent toastEvent = this.toastEvent;
        if (empty) {
            toastEvent.g(errorMessage);
            return;
        }
        Iterable iterable = (Iterable) bundleList;
        ArrayList products = new ArrayList<>(CollectionUtils.sizeOrDefault(iterable));
        for (ListItem listItem : (Iterable<ListItem>) iterable) {
            products.add(((InteractiveItem) listItem).product);
        }
        app.membership.ui.PurchaseAvailability result = purchaseFlow.create(bundle, products);
        if (result instanceof DividerItem) {
            InteractiveItem item = (InteractiveItem) bundle;
            bundleReady.g(item.product);
        } else if (result instanceof WarningItem) {
            InteractiveItem item = (InteractiveItem) bundle;
            WarningItem warningItem = (WarningItem) result;
            Product.Interactive product = item.product;
            product.setPurchaseStatus(warningItem.status);
            bundleWarning.g(product);
        } else if (result instanceof ImpossibleItem) {
            InteractiveItem item = (InteractiveItem) bundle;
            ImpossibleItem impossibleItem = (ImpossibleItem) result;
            Product.Interactive product = item.product;
            product.setPurchaseStatus(impossibleItem.status);
            bundleImpossible.g(product);
        } else if (result instanceof LoadingItem) {
            toastEvent.g(errorMessage);
        }
    }

    /**
     * Launches PurchaseResultHandler without raising the loading flag; both click listeners call
     * it after their own work.
     */
    public final void restoreItems() {
        CoroutineLauncher.launch(Z_2.h(this), null, new PurchaseResultHandler(this, null), 3);
    }

    /**
     * Launches ProductPageLoader through the same launcher and view-model argument as the other
     * coroutines.
     */
    public final void syncOwnedItems() {
        CoroutineLauncher.launch(Z_2.h(this), null, new ProductPageLoader(this, null), 3);
    }
}
