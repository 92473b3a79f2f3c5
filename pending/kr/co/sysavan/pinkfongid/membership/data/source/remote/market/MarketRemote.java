/*
 * Declares the market-facing remote calls: owned items, purchase, purchase registration, product
 * details and the available product list. Each method takes a continuation or callback as its last
 * argument and returns Object, the shape of a suspending call.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.remote.market;

import callback.ResultCallback;

import app.coroutines.Continuation;

import continuation.ContinuationBase;

import kr.co.sysavan.pinkfongid.membership.data.param.PurchaseParams;
import kr.co.sysavan.pinkfongid.membership.data.request.ProductDetailRequest;

public interface MarketRemote {
    Object queryOwnedItems(String packageName, Continuation $completion);

    Object purchaseItem(PurchaseParams purchaseParams, ResultCallback continuation);

    Object registerPurchase(PurchaseParams purchaseParams, ContinuationBase continuation);

    Object fetchProductDetail(ProductDetailRequest productDetailRequest, ContinuationBase continuation);

    Object fetchAvailableProducts(ContinuationBase continuation);

}
