/*
 * Static helpers over product lists. The any-style predicates return true at the first element
 * with a flag set and false on an empty list, and also on null for those taking List.
 * attachProductDetails pairs store details with products by matching each product's InApp or
 * original-price InApp id against getProductId, and collectProductIds gathers those same ids. The
 * final group checks subscription ownership, with the two Pid checks also looking at which id a
 * subscription is bound to.
 */
package kr.co.sysavan.pinkfongid.membership.data;

import kotlin.collections.EmptyList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProductKt {
    /**
     * The ArrayList must not be null, since isEmpty is called on it directly; the loop returns at
     * the first featured element.
     */
    public static final boolean anyFeatured(ArrayList<Product.Ptv> arrayList) {
        if (arrayList.isEmpty()) {
            return false;
        }
        for (Product.Ptv ptv : arrayList) {
            if (ptv.isFeatured()) {
                return true;
            }
        }
        return false;
    }

    public static final boolean anyRecommended(ArrayList<Product.Ptv> arrayList) {
        if (arrayList.isEmpty()) {
            return false;
        }
        for (Product.Ptv ptv : arrayList) {
            if (ptv.isRecommended()) {
                return true;
            }
        }
        return false;
    }

    public static final boolean anyPurchased(ArrayList<Product> arrayList) {
        if (arrayList.isEmpty()) {
            return false;
        }
        for (Product product : arrayList) {
            if (product.isPurchased()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing when list is null or empty or list2 is empty. For each product every detail is
     * tried: a detail whose id equals the sale InApp id becomes the sale detail if none is set
     * yet. Otherwise its id is checked against the original-price InApp. The first match fills
     * each slot and later matches leave it alone; a product with InApp a and original b, given
     * details [a, b], gets saleDetail a and originalDetail b.
     */
    public static final void attachProductDetails(List<Product> list, List<? extends ProductDetail> list2) {
        if (Intrinsics.areEqual(list != null ? Boolean.valueOf(list.isEmpty() ^ true) : null, Boolean.TRUE)) {
            if (list2.isEmpty()) {
                return;
            }
            Iterator<Product> it = list.iterator();
            while (it.hasNext()) {
                Product product = it.next();
                Iterator<? extends ProductDetail> it2 = list2.iterator();
                while (it2.hasNext()) {
                    ProductDetail detail = it2.next();
                    InApp inapp = product.getInApp();
                    String str;
                    if (inapp == null || (str = inapp.getProduct()) == null) {
                        str = null;
                    }
                    if (Intrinsics.areEqual(str, detail.getProductId())) {
                        if (product.getSaleDetail() == null) {
                            product.setSaleDetail(detail);
                            // Skips the original-price check once this detail has been taken as
                            // the sale detail, so a single detail never fills both slots of the
                            // same product.
                            continue;
                        }
                    }
                    InApp originalPriceInApp = product.getOriginalPriceInApp();
                    String str2;
                    if (originalPriceInApp == null || (str2 = originalPriceInApp.getProduct()) == null) {
                        str2 = null;
                    }
                    if (Intrinsics.areEqual(str2, detail.getProductId())) {
                        if (product.getOriginalDetail() == null) {
                            product.setOriginalDetail(detail);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sale InApp ids come first, then original-price ids, with nulls skipped and duplicates kept;
     * products P(InApp a, original b) and Q(InApp c, no original) give [a, c, b].
     * CollectionsKt.plus returns a new list of the first collection followed by the second.
     */
    public static final List collectProductIds(List<Product> list) {
        if (list.isEmpty()) {
            return EmptyList.INSTANCE;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        for (Product product : list) {
            InApp inapp = product.getInApp();
            String str = null;
            if (inapp != null) {
                str = inapp.getProduct();
            }
            if (str != null) {
                arrayList.add(str);
            }
        }
        ArrayList<String> arrayList2 = new ArrayList<>();
        Iterator<Product> it2 = list.iterator();
        while (it2.hasNext()) {
            Product next = it2.next();
            InApp originalPriceInApp = next.getOriginalPriceInApp();
            String str2 = null;
            if (originalPriceInApp != null) {
                str2 = originalPriceInApp.getProduct();
            }
            if (str2 != null) {
                arrayList2.add(str2);
            }
        }
        return kotlin.collections.CollectionsKt.plus((java.util.Collection) arrayList, (Iterable) arrayList2);
    }

    /**
     * Matches only the sale InApp id, not the original-price one, and returns the first hit; a
     * null or empty list, or no match, gives null.
     */
    public static final Product findProductById(String str, List<Product> list) {
        Intrinsics.checkNotNullParameter(str, "product");
        if (list != null && !list.isEmpty()) {
            for (Product next : list) {
                InApp inapp = next.getInApp();
                if (Intrinsics.areEqual(inapp != null ? inapp.getProduct() : null, str)) {
                    return next;
                }
            }
            return null;
        }
        return null;
    }

    public static final boolean anySubscribed(List<Product> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (Product product : list) {
            if (product.isSubscribed()) {
                return true;
            }
        }
        return false;
    }

    public static final boolean anyAvailable(List<Product> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (Product product : list) {
            if (product.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    // The purchase screen's ownership checks.
    public static final boolean hasOwnedProduct(List list) {
        // Ownership is judged exactly as subscription, so this method and hasSubscribedProduct
        // always give the same answer.
        return anySubscribed(list);
    }

    public static final boolean hasSubscribedProduct(List list) {
        return anySubscribed(list);
    }

    /**
     * Every element is cast to Product.Interactive, so a list holding other types throws
     * ClassCastException; a null or empty list yields false.
     */
    public static final boolean isSubscribedByCurrentPid(List list) {
        if (list == null) {
            return false;
        }
        for (Object o : list) {
            Product.Interactive product = (Product.Interactive) o;
            if (product.isSubscribed() && product.isBindingCurrentId()) {
                return true;
            }
        }
        return false;
    }

    public static final boolean isSubscribedByOtherPid(List list) {
        if (list == null) {
            return false;
        }
        for (Object o : list) {
            Product.Interactive product = (Product.Interactive) o;
            // True only for a subscribed product that has an owner uid and is not bound to the
            // current id.
            if (product.isSubscribed() && product.hasOwnerUid() && !product.isBindingCurrentId()) {
                return true;
            }
        }
        return false;
    }
}
