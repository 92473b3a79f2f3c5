/*
 * Turns lifecycle Observer updates from the product purchase screen into user feedback. Variant 0
 * runs an ordered chain of status checks on a Ptv or Interactive product and shows the first
 * matching dialog or message. Confirm choices from that variant are routed back through a
 * ProductPurchaseHandler of variant 6. Variant 1 maps a purchase error State to a retryable state
 * dispatch, a fixed message, or nothing, while other variants dispatch RetryOver. Every dialog and
 * message is attached to the context's activity.
 */
package app.membership.purchaseui;

import kr.co.sysavan.tracingworld.R;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.config.AppConfig;

import app.holder.StateDispatcher;

import app.membership.dialog.ConfirmDialogListener;
import app.membership.dialog.ConfirmDialogs;
import app.membership.dialog.ConfirmParams;
import app.membership.dialog.StateParams;

import app.membership.ui2.LoginPromptDialogFragment;

import text.StringConcat;

import checks.ParamChecks;

import app.ui.AlertDialog;

import kr.co.sysavan.pinkfongid.membership.data.Product;
import kr.co.sysavan.pinkfongid.membership.data.State;
import kr.co.sysavan.pinkfongid.membership.ui.interactive.ProductActivity;

// Observer variants: 0 handles a product that cannot be purchased, 1 handles a purchase error state,
// any other value reports that retries ran out.
public final class ProductObserver implements Observer {
    /**
     * Chooses the branch of onChanged and is fixed at construction, so one instance handles only
     * one kind of observed value.
     */
    public final int variant;
    public final ProductContext context;

    public ProductObserver(ProductContext productContext, int i) {
        this.variant = i;
        this.context = productContext;
    }

    @Override
    public final void onChanged(Object obj) {
        // Each branch casts the observed value to the type its variant expects: Product for 0 and
        // State for 1, while the default branch never reads it; a value of the wrong type throws
        // ClassCastException.
        switch (variant) {
            case 0:
                Product product = (Product) obj;
                ProductContext productContext0 = this.context;
                ParamChecks.checkNotNullParameter("this$0", productContext0);
                ParamChecks.checkNotNull(product);
                // Variant 6 lands in the handler's default ConfirmAction branch, so picking Login
                // in any confirm dialog shown here reopens the purchase dialog through the view
                // model.
                ProductPurchaseHandler purchaseHandler = new ProductPurchaseHandler(productContext0, 6);
                FragmentActivity activity = productContext0.activity;
                ConfirmParams confirmParams = new ConfirmParams(activity, product, purchaseHandler);
                // Ptv is tested before Interactive; a product of neither type falls through to the
                // final return with no feedback at all.
                boolean isPtv = product instanceof Product.Ptv;
                if (isPtv) {
                    if (!isPtv) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    Product.Ptv ptv = (Product.Ptv) product;
                    // The purchase status is logged before any check, so the log entry is written
                    // even on paths that end with no dialog.
                    ptv.logPurchaseStatus(activity);
                    // Checks run in a fixed priority order and the first true one wins, e.g. a Ptv
                    // bought by another PID that is also blocked shows only the other-PID dialog.
                    if (ptv.isPurchasedByOtherPid()) {
                        ConfirmDialogs.showOtherPidDialog(confirmParams);
                    } else if (ptv.isPurchasedInOtherMarket()) {
                        ConfirmDialogs.showOtherMarketDialog(confirmParams);
                    } else {
                        AlertDialog.Builder builder;
                        // The blocked and login-required cases build a dialog into builder and
                        // share the single show call below; every other case shows its own dialog
                        // and returns early.
                        if (ptv.isPurchaseBlocked()) {
                            AlertDialog.Builder messageBuilder = new AlertDialog.Builder(activity);
                            messageBuilder.a(R.string.msg_blocked_ptv);
                            // The only button is OK, wired to ConfirmDialogListener action 8.
                            builder = messageBuilder.setNegativeButton(R.string.btn_ok, new ConfirmDialogListener(confirmParams, 8));
                            builder.a.a = false;
                        } else {
                            if (ptv.isAlreadySubscribed()) {
                                ConfirmDialogs.showAlreadyOwnedDialog(confirmParams);
                                return;
                            }
                            if (ptv.isSubscribedByOtherAccount()) {
                                ConfirmDialogs.showOtherAccountDialog(confirmParams);
                                return;
                            }
                            if (ptv.isSubscribedOnOtherDevice()) {
                                ConfirmDialogs.showOtherDeviceDialog(confirmParams);
                                return;
                            }
                            if (ptv.isSubscriptionPending()) {
                                ConfirmDialogs.showPendingDialog(confirmParams);
                                return;
                            }
                            // When login is not required, only the restore or already-owned
                            // dialogs can appear; a product matching neither returns without
                            // showing anything.
                            if (!ptv.isRequireLoginWhenUnsubscribed()) {
                                if (ptv.isRestoreRequired()) {
                                    ConfirmDialogs.showRestoreDialog(confirmParams);
                                    return;
                                }
                                if (ptv.isAlreadyPurchased()) {
                                    ConfirmDialogs.showAlreadyOwnedDialog(confirmParams);
                                }
                                return;
                            }
                            AlertDialog.Builder messageBuilder = new AlertDialog.Builder(activity);
                            messageBuilder.a(R.string.msg_login_when_unsubscribed);
                            // Later maps to listener action 10 and Login to action 11.
                            builder = messageBuilder.setNegativeButton(R.string.btn_later, new ConfirmDialogListener(confirmParams, 10))
                                    .setPositiveButton(R.string.btn_login, new ConfirmDialogListener(confirmParams, 11));
                            builder.a.a = false;
                        }
                        // Reached only from the blocked and login-when-unsubscribed paths, both of
                        // which assign builder first.
                        builder.show();
                    }
                } else {
                    boolean isInteractive = product instanceof Product.Interactive;
                    if (isInteractive) {
                        if (!isInteractive) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        Product.Interactive interactive = (Product.Interactive) product;
                        // Interactive logging also receives four subscription flags read from the
                        // product itself.
                        interactive.logPurchaseStatus(activity, product.isSubscribed(), product.isSubscribedUnboundTotalSubs(), product.isSubscribedBoundTotalSubs(), product.hasOwnerUid());
                        // Ownership checks come first, so an item owned in any of the three ways
                        // shows already-owned before other-PID, other-market, account or pending
                        // conflicts are looked at.
                        if (interactive.isAlreadySubscribed()) {
                            ConfirmDialogs.showAlreadyOwnedDialog(confirmParams);
                        } else if (interactive.isAlreadyPurchased()) {
                            ConfirmDialogs.showAlreadyOwnedDialog(confirmParams);
                        } else if (interactive.isOwnedTotalSubs()) {
                            ConfirmDialogs.showAlreadyOwnedDialog(confirmParams);
                        } else if (interactive.isPurchasedByOtherPid()) {
                            ConfirmDialogs.showOtherPidDialog(confirmParams);
                        } else if (interactive.isPurchasedInOtherMarket()) {
                            ConfirmDialogs.showOtherMarketDialog(confirmParams);
                        } else if (interactive.isSubscribedByOtherAccount()) {
                            ConfirmDialogs.showOtherAccountDialog(confirmParams);
                        } else if (interactive.isSubscriptionPending()) {
                            ConfirmDialogs.showPendingDialog(confirmParams);
                        } else {
                            AlertDialog.Builder builder;
                            // Login-when-subscribed takes priority over the other-device, restore
                            // and blocked checks; its Later and Login buttons use listener actions
                            // 2 and 3.
                            if (interactive.isRequireLoginWhenSubscribed()) {
                                AlertDialog.Builder messageBuilder = new AlertDialog.Builder(activity);
                                messageBuilder.a(R.string.msg_login_when_subscribed);
                                builder = messageBuilder.setNegativeButton(R.string.btn_later, new ConfirmDialogListener(confirmParams, 2))
                                        .setPositiveButton(R.string.btn_login, new ConfirmDialogListener(confirmParams, 3));
                                builder.a.a = false;
                            } else {
                                if (interactive.isSubscribedOnOtherDevice()) {
                                    ConfirmDialogs.showOtherDeviceDialog(confirmParams);
                                    return;
                                }
                                if (interactive.isRestoreRequired()) {
                                    ConfirmDialogs.showRestoreDialog(confirmParams);
                                    return;
                                }
                                if (interactive.isPurchaseBlocked()) {
                                    AlertDialog.Builder messageBuilder = new AlertDialog.Builder(activity);
                                    messageBuilder.a(R.string.msg_purchase_blocked);
                                    // A blocked purchase offers only OK, wired to listener action
                                    // 4.
                                    builder = messageBuilder.setNegativeButton(R.string.btn_ok, new ConfirmDialogListener(confirmParams, 4));
                                    builder.a.a = false;
                                } else {
                                    if (interactive.isRequireLoginForPopup()) {
                                        // Shows a login prompt fragment tagged popup_fragment
                                        // instead of an AlertDialog, and returns without reaching
                                        // the shared show call.
                                        new LoginPromptDialogFragment(true).show(activity.getSupportFragmentManager(), "popup_fragment");
                                        return;
                                    }
                                    if (!interactive.isUnsubscribedSubsRequiringLogin()) {
                                        // Final fallback: in debug mode the message carries the
                                        // product's unpurchasable status, otherwise the user sees
                                        // the generic cannot-purchase text.
                                        AppConfig.showMessage(activity, AppConfig.debugMode ? StringConcat.concat("구매불가 Dialog error state : ", interactive.getUnpurchasableStatus()) : AppConfig.getString(activity, R.string.msg_cannot_purchase));
                                        return;
                                    }
                                    AlertDialog.Builder messageBuilder = new AlertDialog.Builder(activity);
                                    messageBuilder.a(R.string.msg_unsubscribed_subs_login);
                                    // Later uses listener action 5 and Login action 6.
                                    builder = messageBuilder.setNegativeButton(R.string.btn_later, new ConfirmDialogListener(confirmParams, 5))
                                            .setPositiveButton(R.string.btn_login, new ConfirmDialogListener(confirmParams, 6));
                                    builder.a.a = false;
                                }
                            }
                            builder.show();
                        }
                    }
                }
                return;
            case 1:
                final State purchaseErrorState = (State) obj;
                ProductContext productContext = this.context;
                ParamChecks.checkNotNullParameter("this$0", productContext);
                // Dereferences the state so a null value fails here with NullPointerException
                // before any comparison.
                purchaseErrorState.getClass();
                // These five network and server failures get a retry path: the handler of variant
                // 0 relaunches the purchase with a count of 1 when the user picks Retry.
                if (purchaseErrorState == State.HttpBadRequest || purchaseErrorState == State.HttpRequestUnauthorized || purchaseErrorState == State.HttpRequestTimeout || purchaseErrorState == State.ServerError || purchaseErrorState == State.UnknownError) {
                    ProductPurchaseHandler retryAction = new ProductPurchaseHandler(productContext, 0);
                    StateDispatcher.dispatch(new StateParams(productContext.activity, purchaseErrorState, retryAction));
                    return;
                }
                // InvalidItem, GoogleBillingUnavailable and AmazonBillingFailed each show a fixed
                // message with no retry option.
                if (purchaseErrorState == State.InvalidItem) {
                    ProductActivity productActivity4 = productContext.activity;
                    AppConfig.showMessage(productActivity4, AppConfig.getString(productActivity4, R.string.msg_cannot_purchase));
                    return;
                }
                if (purchaseErrorState == State.GoogleBillingUnavailable) {
                    ProductActivity productActivity5 = productContext.activity;
                    AppConfig.showMessage(productActivity5, AppConfig.getString(productActivity5, R.string.msg_google_billing_unavailable));
                    return;
                }
                if (purchaseErrorState == State.AmazonBillingFailed) {
                    ProductActivity productActivity6 = productContext.activity;
                    AppConfig.showMessage(productActivity6, AppConfig.getString(productActivity6, R.string.msg_amazon_billing_failed));
                    return;
                } else {
                    // A user-cancelled purchase returns without any message.
                    if (purchaseErrorState == State.PurchaseUserCanceled) {
                        return;
                    }
                    // Any remaining state gets a generic error; in debug mode the text instead
                    // names the state, as "Handle purchase Error " followed by the state's string
                    // form.
                    boolean z = AppConfig.debugMode;
                    StringBuilder sb = new StringBuilder("Handle purchase Error ");
                    sb.append(purchaseErrorState);
                    String sb2 = z ? sb.toString() : AppConfig.getString(productContext.activity, R.string.msg_purchase_error);
                    ProductActivity productActivity7 = productContext.activity;
                    AppConfig.showMessage(productActivity7, sb2);
                    return;
                }
            default:
                ProductContext productContext2 = this.context;
                ParamChecks.checkNotNullParameter("this$0", productContext2);
                // RetryOver is dispatched with a null action, so no retry callback is attached;
                // the observed value is not read in this branch.
                StateDispatcher.dispatch(new StateParams(productContext2.activity, State.RetryOver, null));
                return;
        }
    }
}
