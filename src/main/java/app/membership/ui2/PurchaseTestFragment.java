/*
 * Test screen for billing that lists purchasable items and offers a pre-live switch and three
 * token or item buttons. w creates the list adapter and subscribes a ProductListObserver to the
 * view model's item list. x inflates fragment_purchase_test and caches the list, switch and
 * buttons. G then binds the adapter, a layout manager and the listeners to those views, so G
 * throws on an unset field unless w and x have run first. The view model and clipboard manager are
 * lazy and built through FragmentSupplier instances on first use.
 */
package app.membership.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.o_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import kotlin.Lazy;
import app.callbacks.ClickCallback;
import checks.ParamChecks;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;
import app.membership.billing.BillingGateway;
import app.membership.ui.NoticeAdapter;
import androidx.lifecycle.ViewModelLazy;

public final class PurchaseTestFragment extends o_2 {
    public NoticeAdapter listAdapter;
    public RecyclerView ncItemListView;
    public SwitchCompat preLiveSwitchView;
    public Button rgTokenBtnView;
    public Button accessTokenBtnView;
    public Button ownedItemDeleteAllBtnView;
    /**
     * Built with this fragment and code 8, and handed to the NoticeAdapter created in w.
     */
    public final ClickCallback itemClickListener = new ClickCallback(this, 8);
    /**
     * Resolves PurchaseViewModel on its first getValue; getViewModel casts the result.
     */
    public final ViewModelLazy viewModel;
    public final Lazy clipboardManager;

    public PurchaseTestFragment() {
        // FragmentSupplier codes 1, 3 and 2 go to ViewModelLazy as its store, factory and extras
        // producers, in that argument order; code 0 feeds the clipboard lazy.
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(PurchaseViewModel.class);
        FragmentSupplier storeProducer = new FragmentSupplier(this, 1);
        FragmentSupplier extrasProducer = new FragmentSupplier(this, 2);
        FragmentSupplier factoryProducer = new FragmentSupplier(this, 3);
        this.viewModel = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
        this.clipboardManager = com.bumptech.glide.c_2.e(new FragmentSupplier(this, 0));
    }

    @Override
    public final void G(View view) {
        ParamChecks.requireNonNullParam("view", view);
        // Each cached view is checked before use, and a null means x has not set it yet;
        // throwUninitialized names the field, and throw null ends the branch in case it returns.
        RecyclerView ncItemListView = this.ncItemListView;
        if (ncItemListView == null) {
            ParamChecks.throwUninitialized("ncItemListView");
            throw null;
        }
        NoticeAdapter listAdapter = this.listAdapter;
        if (listAdapter == null) {
            ParamChecks.throwUninitialized("listAdapter");
            throw null;
        }
        ncItemListView.setAdapter(listAdapter);
        K();
        ncItemListView.setLayoutManager(new LinearLayoutManager(K()));
        SwitchCompat preLiveSwitchView = this.preLiveSwitchView;
        if (preLiveSwitchView == null) {
            ParamChecks.throwUninitialized("preLiveSwitchView");
            throw null;
        }
        // On a freshly inflated switch, the checked state comes from the gateway's pre-live flag
        // before the listener is attached, so this initial setChecked neither reaches
        // PreLiveSwitchListener nor toasts.
        preLiveSwitchView.setChecked(((BillingGateway) getViewModel().billing).isPreLive());
        CompoundButton preLiveSwitchView2 = this.preLiveSwitchView;
        if (preLiveSwitchView2 == null) {
            ParamChecks.throwUninitialized("preLiveSwitchView");
            throw null;
        }
        preLiveSwitchView2.setOnCheckedChangeListener(new PreLiveSwitchListener(this));
        View rgTokenBtnView = this.rgTokenBtnView;
        if (rgTokenBtnView == null) {
            ParamChecks.throwUninitialized("rgTokenBtnView");
            throw null;
        }
        // The three buttons share ActionClickListener and are told apart by codes 0, 1 and 2.
        rgTokenBtnView.setOnClickListener(new ActionClickListener(this, 0));
        View accessTokenBtnView = this.accessTokenBtnView;
        if (accessTokenBtnView == null) {
            ParamChecks.throwUninitialized("accessTokenBtnView");
            throw null;
        }
        accessTokenBtnView.setOnClickListener(new ActionClickListener(this, 1));
        View ownedItemDeleteAllBtnView = this.ownedItemDeleteAllBtnView;
        if (ownedItemDeleteAllBtnView == null) {
            ParamChecks.throwUninitialized("ownedItemDeleteAllBtnView");
            throw null;
        }
        ownedItemDeleteAllBtnView.setOnClickListener(new ActionClickListener(this, 2));
    }

    public final PurchaseViewModel getViewModel() {
        return (PurchaseViewModel) this.viewModel.getValue();
    }

    @Override
    public final void w(Bundle bundle) {
        super.w(bundle);
        // The adapter is created here, before any view exists, so both the observer's onChanged
        // and G find listAdapter set. The observer is registered with this fragment as the first
        // argument of e.
        this.listAdapter = new NoticeAdapter(this.itemClickListener, (byte) 0);
        getViewModel().itemsLiveData.e(this, new ProductListObserver(this));
    }

    @Override
    public final View x(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        ParamChecks.requireNonNullParam("inflater", layoutInflater);
        // attachToRoot is false because the returned view is attached by the caller.
        final View inflate = layoutInflater.inflate(R.layout.fragment_purchase_test, viewGroup, false);
        this.ncItemListView = (RecyclerView) inflate.findViewById(R.id.list_view);
        this.preLiveSwitchView = (SwitchCompat) inflate.findViewById(R.id.pre_live_switch);
        this.rgTokenBtnView = (Button) inflate.findViewById(R.id.rg_token_btn);
        this.accessTokenBtnView = (Button) inflate.findViewById(R.id.access_token_btn);
        this.ownedItemDeleteAllBtnView = (Button) inflate.findViewById(R.id.owned_item_reset_btn);
        return inflate;
    }
}
