/*
 * Sets up a membership product screen whose view model is created lazily through a factory. The
 * factory pairs a billing gateway from the service locator with a ProductPurchaseResolver, and it
 * is built once and then cached. showHiddenFragment puts a checkout fragment into the content
 * container and records that change on the back stack.
 */
package kr.co.sysavan.pinkfongid.membership.ui.pinkfongtv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import base.BaseMembershipActivity;
import base.MembershipActivityContract;
import base.MembershipViewModelFactory;

import membership.checkout.ActivityStoreSupplier;
import membership.checkout.BaseProductViewModel;
import checkout.CheckoutFragment;
import membership.checkout.ProductPurchaseResolver;

import gateway.BillingGateway;

import kotlin.UninitializedPropertyAccessException;
import kotlin.jvm.internal.Reflection;

import kr.co.sysavan.pinkfongid.membership.R;

import app.di.ServiceLocator;

public final class ProductActivity extends BaseMembershipActivity implements MembershipActivityContract {
    /**
     * Following the ViewModelLazy argument order, supplier index 1 provides the store, index 0 the
     * factory and index 2 the creation extras.
     */
    public final ViewModelLazy viewModel;
    public final int layoutResId;
    /**
     * Stays null until getDefaultViewModelProviderFactory first runs, and is reused after that.
     */
    public MembershipViewModelFactory viewModelFactory;

    public ProductActivity() {
        ActivityStoreSupplier activityStoreSupplier = new ActivityStoreSupplier(this, 0);
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(BaseProductViewModel.class), new ActivityStoreSupplier(this, 1), activityStoreSupplier, new ActivityStoreSupplier(this, 2));
        this.layoutResId = R.layout.activity_membership;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The factory is built only on the first call; later calls return the cached instance
        // without asking the service locator again.
        if (this.viewModelFactory == null) {
            Context applicationContext = getApplicationContext();
            BillingGateway gateway = ServiceLocator.provideBillingGateway(applicationContext);
            this.viewModelFactory = new MembershipViewModelFactory(gateway, new ProductPurchaseResolver());
        }
        return this.viewModelFactory;
    }

    @Override
    public final int getLayoutResId() {
        return this.layoutResId;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        throw new UninitializedPropertyAccessException("lateinit property activityResultDelegate has not been initialized");
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View view = findViewById(R.id.progress_bar);
        ProgressBar progressBar = (ProgressBar) view;
        // Reading the lazy value here forces the view model to be created, which in turn requests
        // the factory above.
        this.viewModel.getValue();
        // Creation always ends here with a ClassCastException.
        throw new ClassCastException();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        throw new UninitializedPropertyAccessException("lateinit property activityResultDelegate has not been initialized");
    }

    @Override
    public final void showHiddenFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // replace removes whatever fragment occupies the content container, then adds a new
        // checkout fragment under the tag hidden_fragment.
        transaction.replace(R.id.content, new CheckoutFragment(), "hidden_fragment");
        // The back stack entry lets Back undo the replace and restore the previous fragment.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
