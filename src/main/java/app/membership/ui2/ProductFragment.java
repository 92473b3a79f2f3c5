/*
 * Shows the membership product screen, whose list, notices, error view and popups follow a
 * PurchaseViewModel taken from the hosting activity. The constructor prepares a lazy view model
 * whose store, extras and factory come from FragmentActionCallback cases 9, 10 and 11, plus a
 * ClickGuard with both times at -1. w syncs owned items and builds the adapter from the callback
 * objects. x inflates the layout, binds the views and attaches the adapter and the click and
 * scroll listeners, and G subscribes the observers. x reads the adapter made in w, and the state
 * and notice observers read the views and the adapter set earlier.
 */
package app.membership.ui2;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.membership.ui.ClickGuard;
import app.membership.ui.MembershipAdapter;

import kotlin.jvm.internal.Ref;
import kotlin.reflect.KClass;
import checks.ParamChecks;
import kotlin.jvm.internal.Reflection;
import observers.LiveDataObserver;
import androidx.lifecycle.ViewModelLazy;
import views.ViewHolderUtils;

public final class ProductFragment extends androidx.fragment.app.o_2 {
    public View btnPageRefresh;
    public ConstraintLayout rootLayout;
    public ImageView btnBack;
    public ImageView headerImage;
    public RecyclerView productListView;
    public View networkErrorView;

    /**
     * Created in w and read in x and by the list and notice callbacks; until w runs, those readers
     * throw the uninitialized-property exception.
     */
    public MembershipAdapter productListAdapter;
    /**
     * Shared with FragmentActionCallback case 4, which keeps the tap count and window start here;
     * -1 marks that no tap has happened yet.
     */
    public final ClickGuard clickGuard;
    public final ViewModelLazy viewModel;

    public ProductFragment() {
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(PurchaseViewModel.class);
        FragmentActionCallback storeProducer = new FragmentActionCallback(this, 9);
        FragmentActionCallback extrasProducer = new FragmentActionCallback(this, 10);
        FragmentActionCallback factoryProducer = new FragmentActionCallback(this, 11);
        // ViewModelLazy takes the store, the factory and then the extras, so the factory callback
        // (11) comes before the extras callback (10) here.
        ViewModelLazy viewModelLazy = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
        this.viewModel = viewModelLazy;
        ClickGuard clickGuard = new ClickGuard();
        clickGuard.attemptTime = -1L;
        clickGuard.clickTime = -1L;
        this.clickGuard = clickGuard;
    }

    @Override // androidx.fragment.app.Fragment
    public final void w(Bundle bundle) {
        super.w(bundle);
        ParamChecks.checkNotNullExpressionValue("with(...)", com.bumptech.glide.b_2.f(this));
        // Reaching the view model here runs the ViewModelLazy producers if it is not yet resolved;
        // they call requireActivity, which throws unless the fragment is attached.
        getViewModel().syncOwnedItems();
        // Adapter arguments in order: the purchase handler, action cases 2 and 3, the notice-click
        // logger (MembershipStateCallback 4), then action cases 4, 5, 6, 7, 8, 0 and 1. Reordering
        // them changes what each adapter parameter receives.
        this.productListAdapter = new MembershipAdapter(new ProductPurchaseHandler(this), new FragmentActionCallback(this, 2), new FragmentActionCallback(this, 3), new MembershipStateCallback(this, 4), new FragmentActionCallback(this, 4), new FragmentActionCallback(this, 5), new FragmentActionCallback(this, 6), new FragmentActionCallback(this, 7), new FragmentActionCallback(this, 8), new FragmentActionCallback(this, 0), new FragmentActionCallback(this, 1));
    }

    @Override // androidx.fragment.app.Fragment
    public final View x(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        ParamChecks.checkNotNullParameter("inflater", layoutInflater);
        androidx.fragment.app.FragmentActivity activity = h();
        // Inflation uses a copy of the inflater with the app's theme style wrapped over the
        // activity, so the layout takes that theme.
        layoutInflater = layoutInflater.cloneInContext(new ContextThemeWrapper(activity, R.style.PinkFongTheme));
        View view = layoutInflater.inflate(R.layout.membership_fragment_product, viewGroup, false);
        // The screen height in pixels and a new Ref.BooleanRef go to the scroll listener. Both are
        // created fresh on every inflate.
        double screenHeight = view.getResources().getDisplayMetrics().heightPixels;
        Ref.BooleanRef exposureState = new Ref.BooleanRef();
        View rootView = view.findViewById(R.id.product_list_root);
        ParamChecks.checkNotNullExpressionValue("findViewById(...)", rootView);
        this.rootLayout = (ConstraintLayout) rootView;
        View backView = view.findViewById(R.id.back_btn);
        ParamChecks.checkNotNullExpressionValue("findViewById(...)", backView);
        this.btnBack = (ImageView) backView;
        View headerView = view.findViewById(R.id.header_image_view);
        ParamChecks.checkNotNullExpressionValue("findViewById(...)", headerView);
        this.headerImage = (ImageView) headerView;
        View listView = view.findViewById(R.id.product_list_view);
        ParamChecks.checkNotNullExpressionValue("findViewById(...)", listView);
        this.productListView = (RecyclerView) listView;
        View errorView = view.findViewById(R.id.network_error_view);
        ParamChecks.checkNotNullExpressionValue("findViewById(...)", errorView);
        this.networkErrorView = errorView;
        View refreshView = view.findViewById(R.id.btn_page_refresh);
        ParamChecks.checkNotNullExpressionValue("findViewById(...)", refreshView);
        this.btnPageRefresh = refreshView;
        ImageView imageView = this.btnBack;
        if (imageView == null) {
            ParamChecks.throwUninitializedPropertyAccessException("btnBack");
            throw null;
        }
        ViewHolderUtils.applyPadding(imageView, kr.co.sysavan.sscore.DisplayUtils.dpToPx(24.0f));
        View backButton = this.btnBack;
        if (backButton == null) {
            ParamChecks.throwUninitializedPropertyAccessException("btnBack");
            throw null;
        }
        // LoginPromptClickListener case 0 serves the back button and case 1 the refresh button.
        backButton.setOnClickListener(new LoginPromptClickListener(this, 0));
        ViewHolderUtils.applyPadding(backButton, kr.co.sysavan.sscore.DisplayUtils.dpToPx(24.0f));
        RecyclerView recyclerView = this.productListView;
        if (recyclerView == null) {
            ParamChecks.throwUninitializedPropertyAccessException("productListView");
            throw null;
        }
        MembershipAdapter membershipAdapter = this.productListAdapter;
        if (membershipAdapter == null) {
            ParamChecks.throwUninitializedPropertyAccessException("productListAdapter");
            throw null;
        }
        recyclerView.setAdapter(membershipAdapter);
        recyclerView.getContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new ProductScrollListener(this, screenHeight, recyclerView, exposureState));
        View refreshButton = this.btnPageRefresh;
        if (refreshButton == null) {
            ParamChecks.throwUninitializedPropertyAccessException("btnPageRefresh");
            throw null;
        }
        refreshButton.setOnClickListener(new LoginPromptClickListener(this, 1));
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public final void G(View view) {
        ParamChecks.checkNotNullParameter("view", view);
        PurchaseViewModel stateViewModel = getViewModel();
        androidx.fragment.app.T_2 stateOwner = n();
        // Each observer is a LiveDataObserver around a callback with its own second argument, 11
        // to 16; the error observer wraps this fragment itself. All are tied to the owner from
        // n().
        stateViewModel.stateLiveData.e(stateOwner, new LiveDataObserver(new MembershipStateCallback(this, 0), 11));
        PurchaseViewModel errorViewModel = getViewModel();
        androidx.fragment.app.T_2 errorOwner = n();
        errorViewModel.errorLiveData.e(errorOwner, new LiveDataObserver(this, 12));
        app.livedata.MutableLiveData itemsLiveData = getViewModel().itemsLiveData;
        androidx.fragment.app.T_2 itemsOwner = n();
        itemsLiveData.e(itemsOwner, new LiveDataObserver(new ProductListUpdater(this), 13));
        app.livedata.MutableLiveData noticesLiveData = getViewModel().noticesLiveData;
        androidx.fragment.app.T_2 noticesOwner = n();
        noticesLiveData.e(noticesOwner, new LiveDataObserver(new MembershipStateCallback(this, 1), 14));
        app.livedata.MutableLiveData showPopupLiveData = getViewModel().showPopupLiveData;
        androidx.fragment.app.T_2 popupOwner = n();
        showPopupLiveData.e(popupOwner, new LiveDataObserver(new MembershipStateCallback(this, 2), 15));
        app.livedata.MutableLiveData showPromptLiveData = getViewModel().showPromptLiveData;
        androidx.fragment.app.T_2 promptOwner = n();
        showPromptLiveData.e(promptOwner, new LiveDataObserver(new MembershipStateCallback(this, 3), 16));
    }

    public final PurchaseViewModel getViewModel() {
        // Once resolved, ViewModelLazy returns the same PurchaseViewModel on each call, so the
        // membership callbacks all share one instance.
        return (PurchaseViewModel) this.viewModel.getValue();
    }
}
