/*
 * Fragment that lists subscription products. x inflates the layout and finds the list, the
 * pre-live switch and two filter buttons. G then gives the list its adapter and a layout manager,
 * and reads the view model. The constructor builds a ProductAdapter whose taps go to
 * ItemClickHandler and sets up the view model through n_2 with three FragmentLazyProvider
 * instances. x must run before G, because G throws NullPointerException when recyclerView or
 * preLiveSwitch is still null.
 */
package membership.checkout;

import I2.n_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.membership.ui.ProductAdapter;

import kotlin.jvm.internal.Reflection;

public final class ProductListFragment extends Fragment {
    public RecyclerView recyclerView;
    public SwitchCompat preLiveSwitch;
    public final ProductAdapter productAdapter;
    /**
     * Built from the BaseProductViewModel class and three providers, and read through getValue in
     * G and in the click handler.
     */
    public final n_2 viewModel;

    public ProductListFragment() {
        kotlin.collections.CollectionsKt.listOf(new PurchaseItem[]{new PurchaseItem("pinkfongtv.ko.1month_sspromo"), new PurchaseItem("pinkfongtv.ko.1year_subscription"), new PurchaseItem("pinkfongtv.ko.1month.pinkfong")});
        com.bumptech.glide.c_2.e(new FragmentLazyProvider(this, 0));
        this.productAdapter = new ProductAdapter(new ItemClickHandler(this));
        kotlin.reflect.KClass viewModelClass = Reflection.getOrCreateKotlinClass(BaseProductViewModel.class);
        FragmentLazyProvider storeProvider = new FragmentLazyProvider(this, 1);
        FragmentLazyProvider extrasProvider = new FragmentLazyProvider(this, 2);
        FragmentLazyProvider factoryProvider = new FragmentLazyProvider(this, 3);
        // The providers are passed in store, factory, extras order, which differs from the order
        // they are created in.
        this.viewModel = new n_2(viewModelClass, storeProvider, factoryProvider, extrasProvider);
    }

    @Override
    public final void G(View view) {
        u5.h.f("view", view);
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            u5.h.k("legacyListView");
            throw null;
        }
        recyclerView2.setAdapter(this.productAdapter);
        K();
        // Orientation 1 is LinearLayoutManager's vertical constant.
        recyclerView2.setLayoutManager(new LinearLayoutManager(1));
        if (this.preLiveSwitch == null) {
            u5.h.k("preLiveSwitchView");
            throw null;
        }
        this.viewModel.getValue();
        throw new ClassCastException();
    }

    @Override
    public final View x(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        u5.h.f("inflater", layoutInflater);
        // Inflated with attachToRoot false, because the fragment framework adds the returned view
        // to the container itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_membership_pbuy_product_list, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.rv_root);
        u5.h.e("findViewById(...)", findViewById);
        this.recyclerView = (RecyclerView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.switch_prelive);
        u5.h.e("findViewById(...)", findViewById2);
        this.preLiveSwitch = (SwitchCompat) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.filter_inapp);
        u5.h.e("findViewById(...)", findViewById3);
        Button button = (Button) findViewById3;
        View findViewById4 = inflate.findViewById(R.id.filter_ngs);
        u5.h.e("findViewById(...)", findViewById4);
        Button button2 = (Button) findViewById4;
        return inflate;
    }
}
