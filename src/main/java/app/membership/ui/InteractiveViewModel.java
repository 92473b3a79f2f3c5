/*
 * Holds the purchase screen's observable state as LiveData fields, all created when the view model
 * is built. No code here sets a value, so other code writes to these objects and observes them.
 * Many fields are extra names for one object, so a value set through any alias reaches the
 * observers of all its names. Holders built without an argument hold no value until the first set.
 */
package app.membership.ui;

import androidx.lifecycle.ViewModel;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.livedata.MutableLiveData;
import app.livedata.SingleLiveEvent;
import app.membership.billing.BillingGateway;
import kotlin.Pair;
import kr.co.sysavan.pinkfongid.membership.data.ImageUrl;
import kr.co.sysavan.pinkfongid.membership.data.LoginPromptImageHeader;
import kr.co.sysavan.pinkfongid.membership.data.Notice;
import kr.co.sysavan.pinkfongid.membership.data.Product;
import kr.co.sysavan.pinkfongid.membership.data.State;

/**
 * The purchase screen's state. The screens' files name each LiveData in several ways (writer and
 * reader names); every alias below is the same object as the field it is set from.
 */
public class InteractiveViewModel extends ViewModel {
    /**
     * The gateway passed to the constructor, stored for the screens that use this view model; no
     * code here calls it.
     */
    public final BillingGateway gateway;

    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    /**
     * The same object as isLoading, so observing either one sees every set made through the other.
     */
    public final MutableLiveData<Boolean> loading = isLoading;

    public final SingleLiveEvent<String> message = new SingleLiveEvent<>();
    /**
     * One String event under four names: a value set through toastMessage also reaches an observer
     * of productState.
     */
    public final SingleLiveEvent<String> toastMessage = message;
    public final SingleLiveEvent<String> messageEvent = message;
    public final SingleLiveEvent<String> productState = message;

    public final SingleLiveEvent<Integer> toastRes = new SingleLiveEvent<>();
    /**
     * One Integer event shared by four names, separate from the String event above.
     */
    public final SingleLiveEvent<Integer> toastEvent = toastRes;
    public final SingleLiveEvent<Integer> errorMessage = toastRes;
    public final SingleLiveEvent<Integer> purchasedProducts = toastRes;

    public final SingleLiveEvent<State> purchaseError = new SingleLiveEvent<>();
    /**
     * Three names for one State event. It is a separate object from pageError below, so observers
     * of the two never see each other's values.
     */
    public final SingleLiveEvent<State> errorEvent = purchaseError;
    public final SingleLiveEvent<State> marketPurchaseEvent = purchaseError;

    /**
     * Carries a State together with an Integer; pidPurchaseState is the same object.
     */
    public final SingleLiveEvent<Pair<State, Integer>> retryEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Pair<State, Integer>> pidPurchaseState = retryEvent;

    /**
     * Typed as Object, so any value can be sent through either of its two names.
     */
    public final SingleLiveEvent<Object> retryExhausted = new SingleLiveEvent<>();
    public final SingleLiveEvent<Object> marketDetailEvent = retryExhausted;

    /**
     * purchasable and its three aliases are one Product event, separate from unpurchasable.
     * Setting a product through the wrong group reaches a different set of observers.
     */
    public final SingleLiveEvent<Product> purchasable = new SingleLiveEvent<>();
    public final SingleLiveEvent<Product> bundleReady = purchasable;
    public final SingleLiveEvent<Product> bundleWarning = purchasable;
    public final SingleLiveEvent<Product> modifySubsEvent = purchasable;

    public final SingleLiveEvent<Product> unpurchasable = new SingleLiveEvent<>();
    public final SingleLiveEvent<Product> bundleImpossible = unpurchasable;
    public final SingleLiveEvent<Product> pidPurchaseEvent = unpurchasable;

    /**
     * One event for Product.Interactive, also named action.
     */
    public final SingleLiveEvent<Product.Interactive> interactivePurchase = new SingleLiveEvent<>();
    public final SingleLiveEvent<Product.Interactive> action = interactivePurchase;

    /**
     * The product rows, under four names for one holder. Observers receive whatever List instance
     * the writer sets.
     */
    public final MutableLiveData<List<InteractiveItem>> items = new MutableLiveData<>();
    public final MutableLiveData<List<InteractiveItem>> mutableItemList = items;
    public final MutableLiveData<List<InteractiveItem>> itemsLiveData = items;
    public final MutableLiveData<List<InteractiveItem>> products = items;

    /**
     * purchased and subscribed below are two separate String holders, each with five aliases. A
     * value set on one group never shows up in the other.
     */
    public final MutableLiveData<String> purchased = new MutableLiveData<>();
    public final MutableLiveData<String> mutablePurchased = purchased;
    public final MutableLiveData<String> purchasedLiveData = purchased;
    public final MutableLiveData<String> purchasedLive = purchased;
    public final MutableLiveData<String> purchasedItems = purchased;
    public final MutableLiveData<String> transactionIdLive = purchased;

    public final MutableLiveData<String> subscribed = new MutableLiveData<>();
    public final MutableLiveData<String> mutableSubscribed = subscribed;
    public final MutableLiveData<String> subscribedLiveData = subscribed;
    public final MutableLiveData<String> subscribedLive = subscribed;
    public final MutableLiveData<String> subscribedItems = subscribed;
    public final MutableLiveData<String> orderIdLive = subscribed;

    /**
     * The notice list, under three names.
     */
    public final MutableLiveData<List<Notice>> notices = new MutableLiveData<>();
    public final MutableLiveData<List<Notice>> pageItems = notices;
    public final MutableLiveData<List<Notice>> noticesLiveData = notices;

    public final MutableLiveData<LoginPromptImageHeader> loginPromptHeader = new MutableLiveData<>();
    public final MutableLiveData<LoginPromptImageHeader> loginPopups = loginPromptHeader;
    public final MutableLiveData<LoginPromptImageHeader> pageInfo = loginPromptHeader;

    /**
     * The list of image URLs, under three names.
     */
    public final MutableLiveData<List<ImageUrl>> imageUrls = new MutableLiveData<>();
    public final MutableLiveData<List<ImageUrl>> introducePopups = imageUrls;
    public final MutableLiveData<List<ImageUrl>> imageUrlsLiveData = imageUrls;

    public final SingleLiveEvent<State> pageError = new SingleLiveEvent<>();
    public final SingleLiveEvent<State> errorState = pageError;
    public final SingleLiveEvent<State> stateLiveData = pageError;

    /**
     * Starts at false, so d() here never returns null before the first set, unlike the holders
     * created with no argument.
     */
    public final MutableLiveData<Boolean> refreshOnDismiss = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> pendingRefresh = refreshOnDismiss;

    public final MutableLiveData<Boolean> showLoginPrompt = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showPromptLiveData = showLoginPrompt;

    public final MutableLiveData<Boolean> subsPurchased = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showPopupLiveData = subsPurchased;

    /**
     * Starts with an empty LinkedHashSet, which keeps insertion order and ignores duplicate ids.
     * Adding to that set in place does not notify observers; only a set through the holder does.
     */
    public final MutableLiveData<Set<String>> exposedProductIds = new MutableLiveData<>(new LinkedHashSet<>());
    public final MutableLiveData<Long> signIn = new MutableLiveData<>();
    public final MutableLiveData<String> userGroup = new MutableLiveData<>();
    /**
     * A standalone String event with no aliases.
     */
    public final SingleLiveEvent<String> errorLiveData = new SingleLiveEvent<>();

    public InteractiveViewModel(BillingGateway gateway) {
        this.gateway = gateway;
    }
}
