/*
 * Observer callback for the fragment's itemsLiveData: it replaces the adapter's items with the new
 * list, or with nothing when the value is null, then calls the adapter's a.b().
 */
package app.membership.ui2;

import app.membership.ui.MembershipAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import collections.CollectionUtils;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import checks.ParamChecks;
import kotlin.Unit;

public final class ProductListUpdater extends Lambda implements Function1 {
    public final ProductFragment fragment;

    public ProductListUpdater(ProductFragment productFragment) {
        super(1);
        this.fragment = productFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        List list = (List) obj;
        MembershipAdapter membershipAdapter = this.fragment.productListAdapter;
        // The adapter is created in ProductFragment's w; if this runs before then, the
        // uninitialized-property exception is thrown.
        if (membershipAdapter == null) {
            ParamChecks.throwUninitializedPropertyAccessException("productListAdapter");
            throw null;
        }
        ArrayList items = membershipAdapter.items;
        // Items are cleared first, so a null value empties the list instead of keeping the old
        // items.
        items.clear();
        items.addAll(list != null ? (Collection) CollectionUtils.toList((Iterable) list) : EmptyList.INSTANCE);
        membershipAdapter.a.b();
        return Unit.INSTANCE;
    }
}
