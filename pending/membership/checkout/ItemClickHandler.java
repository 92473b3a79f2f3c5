/*
 * Handles a tap on a PurchaseItem in the product list. It builds a Google subscription purchase
 * request for the item's product id against the fragment's activity, then reads the fragment's
 * view model.
 */
package membership.checkout;

import kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest;

public final class ItemClickHandler extends u5.i_2 implements kotlin.jvm.functions.Function1 {
    public final ProductListFragment fragment;

    public ItemClickHandler(ProductListFragment productListFragment) {
        super(1);
        this.fragment = productListFragment;
    }

    @Override
    public final Object b(Object obj) {
        // The argument must be a PurchaseItem, since any other type fails this cast.
        PurchaseItem purchaseItem = (PurchaseItem) obj;
        u5.h.f("it", purchaseItem);
        ProductListFragment productListFragment = this.fragment;
        PurchaseRequest.Google.Subs subs = new PurchaseRequest.Google.Subs(productListFragment.requireActivity(), purchaseItem.productId, null, 12);
        productListFragment.viewModel.getValue();
        throw new ClassCastException();
    }
}
