/*
 * Builds a BaseProductViewModel holder scoped to the host activity, so the model is shared with
 * the activity's other fragments, and inflates the fragment's layout. Three FragmentStoreSupplier
 * instances feed n_2, and w requests the value. Each supplier calls requireActivity only inside f,
 * so creating them in the constructor, before the fragment is attached, does not touch the
 * activity.
 */
package membership.checkout;

import I2.n_2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Reflection;

public final class ProductBrowseFragment extends Fragment {
    public final n_2 viewModel;

    public ProductBrowseFragment() {
        kotlin.reflect.KClass a = Reflection.getOrCreateKotlinClass(BaseProductViewModel.class);
        FragmentStoreSupplier FragmentStoreSupplier = new FragmentStoreSupplier(this, 0);
        FragmentStoreSupplier FragmentStoreSupplier2 = new FragmentStoreSupplier(this, 1);
        // Kind 2 reaches the default branch and supplies the factory.
        FragmentStoreSupplier FragmentStoreSupplier3 = new FragmentStoreSupplier(this, 2);
        // Arguments go as store (kind 0), factory (kind 2), extras (kind 1), so the kinds are not
        // in argument order.
        this.viewModel = new n_2(a, FragmentStoreSupplier, FragmentStoreSupplier3, FragmentStoreSupplier2);
    }

    @Override
    public final void G(View view) {
        u5.h.f("view", view);
        u5.h.k("productListView");
        throw null;
    }

    @Override
    public final void w(Bundle bundle) {
        super.w(bundle);
        u5.h.e("with(...)", com.bumptech.glide.b_2.f(this));
        this.viewModel.getValue();
        throw new ClassCastException();
    }

    @Override
    public final View x(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        u5.h.f("inflater", layoutInflater);
        // attachToRoot is false because the fragment host attaches the returned view.
        return layoutInflater.inflate(R.layout.fragment_membership_pbuy_product_browse, viewGroup, false);
    }
}
