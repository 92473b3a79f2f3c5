/*
 * Provides two helpers over lists of owned items. One helper collects every product id that the
 * items cover. The other keeps only the items that are active or owned.
 */
package kr.co.sysavan.pinkfongid.membership.data;

import collections.CollectionUtils;
import kotlin.collections.EmptyList;


import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import checks.ParamChecks;

public final class OwnedItemKt {
    /**
     * Builds one list per item of its included products plus its own product, then flattens and
     * removes duplicates. For example, item A including [x, y] with product p and item B including
     * null with product x give [x, y, p] and [x], which reduce to the distinct ids x, y and p.
     */
    public static final List flattenOwnedItems(List<OwnedItem> list) {
        ParamChecks.checkParamNotNull("<this>", list);
        Iterable iterable = (Iterable) list;
        ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(iterable));
        for (OwnedItem ownedItem : (Iterable<OwnedItem>) iterable) {
            List includedProducts = ownedItem.getIncludedProducts();
            if (includedProducts == null) {
                // A missing included list is treated as empty, so the item still contributes its
                // own product.
                includedProducts = EmptyList.INSTANCE;
            }
            Collection collection = (Collection) includedProducts;
            String product = ownedItem.getProduct();
            ArrayList products = new ArrayList(collection.size() + 1);
            products.addAll(collection);
            products.add(product);
            arrayList.add(products);
        }
        return CollectionUtils.toList((Iterable) CollectionUtils.toSet(CollectionUtils.flatten(arrayList)));
    }

    public static final ArrayList filterOwnedItems(List<OwnedItem> list) {
        ParamChecks.checkParamNotNull("<this>", list);
        Iterable iterable = (Iterable) list;
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterable) {
            OwnedItem ownedItem = (OwnedItem) obj;
            // Keeps an item if either flag is set, in input order; an empty input list gives an
            // empty result.
            if (ownedItem.isActive() || ownedItem.isOwned()) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }
}
