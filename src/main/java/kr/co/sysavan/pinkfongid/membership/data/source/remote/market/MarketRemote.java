package kr.co.sysavan.pinkfongid.membership.data.source.remote.market;

import callback.ResultCallback;

import kotlin.coroutines.Continuation;



import kr.co.sysavan.pinkfongid.membership.data.param.PurchaseParams;
import kr.co.sysavan.pinkfongid.membership.data.request.ProductDetailRequest;

/**
 * Market-side operations. Each takes a completion object as its last argument and returns Object.
 */
public interface MarketRemote {
    Object queryOwnedItems(String packageName, Continuation $completion);

    /**
     * Unlike the others, purchase completes through a ResultCallback.
     */
    Object purchaseItem(PurchaseParams purchaseParams, ResultCallback continuation);

    Object registerPurchase(PurchaseParams purchaseParams, Continuation continuation);

    Object fetchProductDetail(ProductDetailRequest productDetailRequest, Continuation continuation);

    Object fetchAvailableProducts(Continuation continuation);

}
