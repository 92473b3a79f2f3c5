/*
 * Implements the purchase callbacks as a single-argument Kotlin function, with the variant fixed
 * at construction deciding how that argument is read. Variant 3 takes a product and shows the
 * matching buy, login or confirm dialog, whose result comes back as a PurchaseResult to variant 2.
 * Variant 2 either builds a market-specific purchase request and hands it to a QuizDialog, or
 * posts an Interactive product to the view model. The remaining variants show messages, relaunch a
 * purchase retry, dispatch error states with a RetryHandler, or reopen the purchase dialog after a
 * Login choice. Every branch returns Unit.
 */
package app.membership.purchaseui;

import kr.co.sysavan.tracingworld.R;

import android.widget.Toast;

import androidx.lifecycle.ViewModelKt;

import app.bridge.DeferredActionTask;

import app.config.AppConfig;

import coroutines.CoroutineLauncher;

import app.dialog2.QuizDialog;

import app.membership.dialog.ConfirmAction;
import app.membership.dialog.NoticeAdapter;
import app.membership.dialog.PurchaseDialogListener;
import app.membership.dialog.PurchaseDialogs;
import app.membership.dialog.PurchaseParams2;
import app.membership.dialog.PurchaseResult;
import app.membership.dialog.StateParams;

import app.membership.ui.InteractiveViewModel;

import app.membership.ui2.PurchaseRetryHandler;
import app.membership.ui2.PurchaseViewModel;

import app.holder.StateDispatcher;

import text.StringConcat;

import checks.ParamChecks;

import app.ui.AlertDialog;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kr.co.sysavan.pinkfongid.membership.data.Market;
import kr.co.sysavan.pinkfongid.membership.data.Product;
import kr.co.sysavan.pinkfongid.membership.data.State;
import kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest;
import kr.co.sysavan.pinkfongid.membership.ui.interactive.ProductActivity;

// Purchase flow callbacks; the behaviour is selected by variant.
public final class ProductPurchaseHandler extends Lambda implements Function1, app.callback.Callback {
    /**
     * Selects the invoke branch; any value above 5 uses the default ConfirmAction branch, as
     * ProductObserver does with 6.
     */
    public final int variant;
    public final ProductContext context;

    public ProductPurchaseHandler(ProductContext productContext, int i) {
        // Declares arity 1 to the Kotlin Lambda base, matching invoke's single argument.
        super(1);
        this.variant = i;
        this.context = productContext;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        ProductContext productContext = this.context;
        switch (this.variant) {
            case 0:
                NoticeAdapter noticeAdapter = (NoticeAdapter) obj;
                ParamChecks.checkNotNullParameter("case", noticeAdapter);
                // Only a Retry choice acts; the retry runs in the view model's scope with a count
                // of 1, so it is cancelled if the view model is cleared.
                if (noticeAdapter == NoticeAdapter.Retry) {
                    PurchaseViewModel purchaseViewModel = productContext.viewModel;
                    purchaseViewModel.getClass();
                    CoroutineLauncher.launch(ViewModelKt.getViewModelScope(purchaseViewModel), null, new PurchaseRetryHandler(purchaseViewModel, 1, null), 3);
                }
                return unit;
            case 1:
                String str = (String) obj;
                ProductActivity productActivity = productContext.activity;
                ParamChecks.checkNotNull(str);
                // Shows the given text unchanged through AppConfig.
                AppConfig.showMessage(productActivity, str);
                return unit;
            case 2:
                PurchaseResult purchaseResult = (PurchaseResult) obj;
                ParamChecks.checkNotNullParameter("data", purchaseResult);
                // Dispatches on the action's ordinal: 1 starts a store purchase, 2 posts an
                // Interactive purchase, and any other ordinal does nothing.
                int ordinal = purchaseResult.action.ordinal();
                String nullProductMessage = "Product Null When Purchase";
                Product product = purchaseResult.product;
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        if (product != null) {
                            InteractiveViewModel interactiveViewModel = productContext.viewModel;
                            interactiveViewModel.getClass();
                            // Ordinal 2 expects an Interactive product; any other Product subtype
                            // throws ClassCastException on this cast.
                            Product.Interactive interactive = (Product.Interactive) product;
                            interactiveViewModel.interactivePurchase.post(interactive);
                        } else {
                            // Without a product, debug mode shows "Product Null When Purchase" and
                            // otherwise the generic purchase-error text.
                            boolean debugMode = AppConfig.debugMode;
                            ProductActivity productActivity2 = productContext.activity;
                            AppConfig.showMessage(productActivity2, !debugMode ? AppConfig.getString(productActivity2, R.string.msg_purchase_error) : nullProductMessage);
                        }
                    }
                } else {
                    ProductActivity productActivity2 = productContext.activity;
                    if (product != null) {
                        Market.Companion.getClass();
                        // The request builder follows the current market: Google needs the
                        // activity as well as the product, Amazon only the product, and any other
                        // market throws NoWhenBranchMatchedException.
                        Market market = Market.current();
                        PurchaseRequest purchaseRequest;
                        switch (market) {
                            case GOOGLE_PLAY:
                                PurchaseRequest.Google.Companion.getClass();
                                purchaseRequest = PurchaseRequest.Google.Companion.fromProduct(productActivity2, product);
                                break;
                            case AMAZON:
                                PurchaseRequest.Amazon.Companion.getClass();
                                purchaseRequest = PurchaseRequest.Amazon.Companion.fromProduct(product);
                                break;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                        // A null request from the market builder ends in a short toast, duration 0
                        // being Toast.LENGTH_SHORT.
                        if (purchaseRequest == null) {
                            Toast.makeText(productActivity2, R.string.msg_purchase_error, 0).show();
                        } else {
                            // The request is not sent here; it is wrapped in a DeferredActionTask
                            // of kind 3 together with this context and passed to the QuizDialog
                            // shown next.
                            DeferredActionTask deferredActionTask = new DeferredActionTask(3, productContext, purchaseRequest);
                            ProductActivity productActivity3 = productContext.activity;
                            new QuizDialog(productActivity3, deferredActionTask, null).show();
                        }
                    } else {
                        AppConfig.showMessage(productActivity2, !AppConfig.debugMode ? AppConfig.getString(productActivity2, R.string.msg_purchase_error) : nullProductMessage);
                    }
                }
                return unit;
            case 3:
                Product product2 = (Product) obj;
                ProductActivity productActivity5 = productContext.activity;
                ParamChecks.checkNotNull(product2);
                // Every dialog built below reports its result to a handler of variant 2, linking
                // the product checks to the purchase step.
                PurchaseParams2 purchaseParams2 = new PurchaseParams2(productActivity5, product2, new ProductPurchaseHandler(productContext, 2));
                boolean z = product2 instanceof Product.Ptv;
                if (z) {
                    if (!z) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    Product.Ptv ptv2 = (Product.Ptv) product2;
                    ptv2.logPurchaseStatus(productActivity5);
                    // For a Ptv, a different market and a duplicate subscription both lead to the
                    // same confirm dialog; checks stop at the first match.
                    if (ptv2.isDifferentMarket()) {
                        PurchaseDialogs.showPurchaseConfirmDialog(purchaseParams2);
                    } else if (ptv2.isDuplicateSubscribe()) {
                        PurchaseDialogs.showPurchaseConfirmDialog(purchaseParams2);
                    } else if (ptv2.isRequireLoginWhenPurchaseTotalSubs()) {
                        PurchaseDialogs.showPurchaseRetryDialog(purchaseParams2);
                    } else if (ptv2.isSubscribedTotalSubsByCurrentPidPurchasable()) {
                        PurchaseDialogs.showPurchaseLoginDialog(purchaseParams2);
                    } else {
                        // Unmatched Ptv states show the cannot-purchase text, or in debug mode a
                        // diagnostic with the purchase status and an invalid-type suffix.
                        AppConfig.showMessage(productActivity5, AppConfig.debugMode ? StringConcat.concatWithSuffix("구매가능 Dialog error state : ", ptv2.getPurchaseStatus(), " Invalid product type!") : AppConfig.getString(productActivity5, R.string.msg_cannot_purchase));
                    }
                } else if (product2 instanceof Product.Interactive) {
                    if (!(product2 instanceof Product.Interactive)) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    Product.Interactive interactive2 = (Product.Interactive) product2;
                    interactive2.logPurchaseStatus(productActivity5, product2.isSubscribed(), product2.isSubscribedUnboundTotalSubs(), product2.isSubscribedBoundTotalSubs(), product2.hasOwnerUid());
                    // A different-market Interactive product branches by item type: NC items get
                    // the login dialog, total subscriptions the confirm dialog, and others the
                    // fallback message.
                    if (interactive2.isDifferentMarket()) {
                        if (interactive2.isNcItem()) {
                            PurchaseDialogs.showPurchaseLoginDialog(purchaseParams2);
                        } else if (interactive2.isTotalSubs()) {
                            PurchaseDialogs.showPurchaseConfirmDialog(purchaseParams2);
                        } else {
                            AppConfig.showMessage(productActivity5, AppConfig.debugMode ? StringConcat.concatWithSuffix("구매가능 Dialog error state : ", interactive2.getPurchaseStatus(), " Invalid product type!") : AppConfig.getString(productActivity5, R.string.msg_cannot_purchase));
                        }
                    } else if (interactive2.isDuplicateSubscribe()) {
                        PurchaseDialogs.showPurchaseConfirmDialog(purchaseParams2);
                    } else if (interactive2.isSubscribedTotalSubsPurchasable()) {
                        PurchaseDialogs.showPurchaseLoginDialog(purchaseParams2);
                    } else if (interactive2.isSubscribedTotalSubsByOtherPidPurchasable()) {
                        // Subscribed by another PID: Later and Buy map to PurchaseDialogListener
                        // actions 4 and 5.
                        AlertDialog.Builder builder = new AlertDialog.Builder(productActivity5);
                        builder.a(R.string.msg_subscribed_by_other_pid);
                        AlertDialog.Builder positiveButton = builder.setNegativeButton(R.string.btn_later, new PurchaseDialogListener(purchaseParams2, 4)).setPositiveButton(R.string.btn_buy, new PurchaseDialogListener(purchaseParams2, 5));
                        positiveButton.a.a = false;
                        positiveButton.show();
                    } else if (interactive2.isRequireLoginWhenPurchaseTotalSubs()) {
                        PurchaseDialogs.showPurchaseRetryDialog(purchaseParams2);
                    } else if (interactive2.isUnsubscribedSubsRequiringLogin()) {
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(productActivity5);
                        builder2.a(R.string.msg_unsubscribed_subs_login);
                        // Later maps to action 0 and Login to action 3.
                        AlertDialog.Builder positiveButton2 = builder2.setNegativeButton(R.string.btn_later, new PurchaseDialogListener(purchaseParams2, 0)).setPositiveButton(R.string.btn_login, new PurchaseDialogListener(purchaseParams2, 3));
                        positiveButton2.a.a = false;
                        positiveButton2.show();
                    } else if (interactive2.isPurchasable()) {
                        // Plain purchasable case, reached only after every conflict check above
                        // fails: Later uses action 1 and Buy action 2.
                        AlertDialog.Builder builder3 = new AlertDialog.Builder(productActivity5);
                        builder3.a(R.string.msg_purchasable);
                        AlertDialog.Builder positiveButton3 = builder3.setNegativeButton(R.string.btn_later, new PurchaseDialogListener(purchaseParams2, 1)).setPositiveButton(R.string.btn_buy, new PurchaseDialogListener(purchaseParams2, 2));
                        positiveButton3.a.a = false;
                        positiveButton3.show();
                    } else {
                        AppConfig.showMessage(productActivity5, AppConfig.debugMode ? StringConcat.concat("구매가능 Dialog error state : ", interactive2.getPurchaseStatus()) : AppConfig.getString(productActivity5, R.string.msg_cannot_purchase));
                    }
                }
                return unit;
            case 4:
                Integer num = (Integer) obj;
                ProductActivity productActivity6 = productContext.activity;
                ParamChecks.checkNotNull(num);
                // The argument is a string resource id, shown as a short toast.
                Toast.makeText(productActivity6, num.intValue(), 0).show();
                return unit;
            case 5:
                kotlin.Pair pair = (kotlin.Pair) obj;
                // Expects a Pair of a State and a number; the number becomes the retry count of a
                // RetryHandler with variant 0 on this context, e.g. Pair(ServerError, 3) retries
                // with 3.
                State state = (State) pair.getFirst();
                int intValue = ((Number) pair.getSecond()).intValue();
                ProductActivity productActivity7 = productContext.activity;
                StateDispatcher.dispatch(new StateParams(productActivity7, state, new RetryHandler(intValue, 0, productContext)));
                return unit;
            default:
                ConfirmAction confirmChoice = (ConfirmAction) obj;
                ParamChecks.checkNotNullParameter("case", confirmChoice);
                // Only Login acts, reopening the purchase dialog with code 257; other choices are
                // ignored.
                if (confirmChoice == ConfirmAction.Login) {
                    productContext.viewModel.showPurchaseDialog(productContext.activity, 257);
                }
                return unit;
        }
    }
}
