/*
 * Runs the interactive product purchase screen, driven by a lazily created PurchaseViewModel.
 * onCreate adds a product fragment and observes the view model's loading, error, product, purchase
 * and action streams through a shared ProductContext. It also builds an Eu handler: its q field is
 * read as the view model and its r field holds a product id waiting for login. That handler is
 * reached later through activityResultDelegate. onActivityResult uses it to turn login results
 * into either a restore or the pending product's purchase, and onSaveInstanceState persists the
 * pending id. Both callbacks require onCreate to have run first.
 */
package kr.co.sysavan.pinkfongid.membership.ui.interactive;

import B5.C_2;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import auth.AuthError;

import base.BaseMembershipActivity;
import base.MembershipActivityContract;
import base.MembershipViewModelFactory;

import com.bumptech.glide.c_2;
import com.google.android.gms.internal.ads.Eu;

import app.config.AppConfig;

import delegates.UserSource;

import errors.ErrorMapper;

import app.membership.billing.BillingGateway;

import handlers.ResultCallback;

import kotlin.Lazy;
import kotlin.UninitializedPropertyAccessException;
import kotlin.jvm.internal.Reflection;

import kr.co.sysavan.pinkfongid.membership.R;

import app.purchase.PurchaseListener;

import app.di.ServiceLocator;

import observers.ObserverWrapper;

import app.membership.purchaseui.ProductContext;
import app.membership.purchaseui.ProductObserver;
import app.membership.purchaseui.ProductPurchaseHandler;

import purchase.HideOverlayObserver;
import app.membership.ui2.ProductFragment;
import app.membership.ui2.PurchaseStatusResolver;
import app.membership.ui2.PurchaseViewModel;
import app.membership.ui2.SelectInAppProductCoroutine;
import app.membership.ui2.SingletonSupplier;

import app.auth.BasePidException;
import app.auth.UnauthorizedResult;

public final class ProductActivity extends BaseMembershipActivity implements MembershipActivityContract {
    /**
     * Following the ViewModelLazy argument order, supplier index 1 provides the store, index 0 the
     * factory and index 2 the extras.
     */
    public final ViewModelLazy viewModel;
    /**
     * Null until onCreate looks it up from the layout.
     */
    public ProgressBar progressBar;
    public final int layoutResId;
    /**
     * Created along with the activity, but only attached to the screen in onCreate.
     */
    public final ProductFragment productFragment;
    /**
     * Not resolved until showHiddenFragment calls getValue.
     */
    public final Lazy hiddenFragment;
    /**
     * Built on the first factory request and cached for the activity's lifetime.
     */
    public MembershipViewModelFactory viewModelFactory;
    /**
     * Set near the end of onCreate; while it is still null, onActivityResult and
     * onSaveInstanceState throw UninitializedPropertyAccessException.
     */
    public UserSource activityResultDelegate;

    public ProductActivity() {
        HideOverlayObserver hideOverlayObserver = new HideOverlayObserver(this, 0);
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(PurchaseViewModel.class), new HideOverlayObserver(this, 1), hideOverlayObserver, new HideOverlayObserver(this, 2));
        this.productFragment = new ProductFragment();
        this.hiddenFragment = c_2.e(SingletonSupplier.fallbackSource);
        this.layoutResId = R.layout.activity_membership;
    }

    /**
     * Every call goes through the lazy, so the first call builds the view model and later calls
     * get the same instance back.
     */
    public final PurchaseViewModel getViewModel() {
        return (PurchaseViewModel) this.viewModel.getValue();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Creates the factory only once; later lookups reuse it.
        if (this.viewModelFactory == null) {
            Context applicationContext = getApplicationContext();
            BillingGateway gateway = ServiceLocator.createProductUseCase(applicationContext);
            this.viewModelFactory = new MembershipViewModelFactory(gateway, new PurchaseStatusResolver());
        }
        return this.viewModelFactory;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View view = findViewById(R.id.progress_bar);
        this.progressBar = (ProgressBar) view;
        // Each observer below uses this activity as its lifecycle owner.
        getViewModel().isLoading.observe(this, new ObserverWrapper(this, 9));
        getViewModel().errorEvent.observe(this, new ObserverWrapper(new PurchaseListener(this, 9), 10));
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // The fragment is added without a back stack entry, so it is the base content that
        // showHiddenFragment later replaces.
        transaction.add(R.id.content, this.productFragment, "product_fragment");
        transaction.commit();
        PurchaseViewModel purchaseViewModel = getViewModel();
        // A single ProductContext is shared by every handler and observer below, so all of them
        // work on the same activity and view model.
        ProductContext productContext = new ProductContext(this, purchaseViewModel);
        ProductPurchaseHandler productStateHandler = new ProductPurchaseHandler(productContext, 1);
        purchaseViewModel.productState.observe(this, new ObserverWrapper(productStateHandler, 5));
        ProductPurchaseHandler purchasedProductsHandler = new ProductPurchaseHandler(productContext, 4);
        purchaseViewModel.purchasedProducts.observe(this, new ObserverWrapper(purchasedProductsHandler, 8));
        ProductPurchaseHandler pidPurchaseStateHandler = new ProductPurchaseHandler(productContext, 5);
        purchaseViewModel.pidPurchaseState.observe(this, new ObserverWrapper(pidPurchaseStateHandler, 6));
        ProductObserver failureLoginAction = new ProductObserver(productContext, 2);
        purchaseViewModel.marketDetailEvent.observe(this, failureLoginAction);
        ProductObserver nextAction = new ProductObserver(productContext, 1);
        purchaseViewModel.marketPurchaseEvent.observe(this, nextAction);
        ProductPurchaseHandler modifySubsHandler = new ProductPurchaseHandler(productContext, 3);
        purchaseViewModel.modifySubsEvent.observe(this, new ObserverWrapper(modifySubsHandler, 7));
        ProductObserver failureLoginAction0 = new ProductObserver(productContext, 0);
        purchaseViewModel.pidPurchaseEvent.observe(this, failureLoginAction0);
        Eu handler = new Eu(purchaseViewModel);
        // On a fresh start the bundle is null, so no product is pending. After recreation, this
        // restores the id written by onSaveInstanceState.
        handler.r = bundle != null ? bundle.getString("productForLoginAfterPurchase") : null;
        ResultCallback nextAction0 = new ResultCallback(3, handler, this);
        ((PurchaseViewModel) handler.q).action.observe(this, new ObserverWrapper(nextAction0, 4));
        // Assigned only after every observer has been registered.
        this.activityResultDelegate = new UserSource(handler, 20);

        // A user_group extra, when present, is passed to the view model. A missing intent, missing
        // extras or missing key leaves the group unchanged.
        Intent addFlags = this.getIntent();
        if (addFlags != null) {
            BaseBundle extras = addFlags.getExtras();
            if (extras != null) {
                String string = extras.getString("user_group");
                if (string != null) {
                    getViewModel().userGroup.update(string);
                }
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        UserSource userSource = this.activityResultDelegate;
        if (userSource == null) {
            throw new UninitializedPropertyAccessException("lateinit property activityResultDelegate has not been initialized");
        }
        Eu eu = (Eu) userSource.target;
        PurchaseViewModel purchaseViewModel = (PurchaseViewModel) eu.q;
        // For request 257, any result code other than 0 counts as success: RESULT_OK (-1) gives
        // true and RESULT_CANCELED (0) gives false.
        if (requestCode == 257) {
            boolean z = true;
            if (resultCode == 0) {
                z = false;
            }
            UnauthorizedResult unauthorizedResult;
            // With no intent there is no error to map, so the result carries a null exception.
            if (intent != null) {
                AuthError authError = AuthError.fromIntent(intent);
                BasePidException exception = null;
                // If the intent carries no auth error, the exception stays null.
                if (authError != null) {
                    exception = ErrorMapper.toPidException(authError);
                }
                // The token extra is read but not used.
                intent.getStringExtra("access_token");
                unauthorizedResult = new UnauthorizedResult(z, exception);
            } else {
                unauthorizedResult = new UnauthorizedResult(z, null);
            }
            // On success the items are restored. On failure a message is shown only when
            // plainError is false and a message exists; otherwise nothing happens.
            if (unauthorizedResult.success) {
                purchaseViewModel.restoreItems();
            } else if (!unauthorizedResult.success && !unauthorizedResult.plainError) {
                String errorMessage = unauthorizedResult.getErrorMessage();
                if (errorMessage != null) {
                    AppConfig.showMessage(this, errorMessage);
                }
            }
        } else if (requestCode != 8224) {
        } else {
            boolean z = true;
            if (resultCode == 0) {
                z = false;
            }
            UnauthorizedResult unauthorizedResult;
            if (intent != null) {
                AuthError authError = AuthError.fromIntent(intent);
                BasePidException exception = null;
                if (authError != null) {
                    exception = ErrorMapper.toPidException(authError);
                }
                // The token extra is read but not used.
                intent.getStringExtra("access_token");
                unauthorizedResult = new UnauthorizedResult(z, exception);
            } else {
                unauthorizedResult = new UnauthorizedResult(z, null);
            }
            if (unauthorizedResult.success) {
                boolean b = false;
                // A product id saved before login takes priority. It goes to
                // SelectInAppProductCoroutine with the view model scope, and the id is then
                // cleared so a later successful login falls through to restoreItems.
                String productIdForLoginAfterPurchase = (String) eu.r;
                if (productIdForLoginAfterPurchase != null) {
                    C_2.r(ViewModelKt.getViewModelScope(purchaseViewModel), null, new SelectInAppProductCoroutine(purchaseViewModel, productIdForLoginAfterPurchase, null), 3);
                    eu.r = null;
                    b = true;
                }
                // Items are restored only when no product id was pending.
                if (!b) {
                    purchaseViewModel.restoreItems();
                }
            } else if (!unauthorizedResult.success && !unauthorizedResult.plainError) {
                String errorMessage = unauthorizedResult.getErrorMessage();
                if (errorMessage != null) {
                    AppConfig.showMessage(this, errorMessage);
                }
            }
        }
    }

    @Override
    public final int getLayoutResId() {
        return this.layoutResId;
    }

    @Override
    public final void showHiddenFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // The first call resolves the lazy hidden fragment. replace removes the product fragment,
        // and the back stack entry lets Back bring it back.
        transaction.replace(R.id.content, (Fragment) this.hiddenFragment.getValue(), "hidden_fragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        UserSource userSource = this.activityResultDelegate;
        if (userSource != null) {
            // Saves the pending product id, which may be null, so the onCreate of a recreated
            // activity can pick it up again.
            bundle.putString("productForLoginAfterPurchase", (String) ((Eu) userSource.target).r);
        } else {
            throw new UninitializedPropertyAccessException("lateinit property activityResultDelegate has not been initialized");
        }
    }
}
