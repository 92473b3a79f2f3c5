package kr.co.sysavan.pinkfongid.membership.data.source.remote

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kr.co.sysavan.pinkfongid.membership.data.IAPReceipts
import kr.co.sysavan.pinkfongid.membership.data.response.DeleteOwnedItemsResponse
import kr.co.sysavan.pinkfongid.membership.data.response.OwnedItemResponse
import kr.co.sysavan.pinkfongid.membership.data.response.ProductPageResponse
import kr.co.sysavan.pinkfongid.membership.data.response.RegisterResponse
import kr.co.sysavan.pinkfongid.membership.data.source.remote.membership.MembershipApiService
import kr.co.sysavan.pinkfongid.membership.data.source.remote.product.ProductApiService

// The REST services are Java interfaces whose calls take the continuation last (Retrofit runs them as suspend
// calls); these let Kotlin call them as suspend functions.

suspend fun MembershipApiService.getOwnedItems(headers: Map<String, String>, marketName: String, packageName: String, showAll: Boolean): OwnedItemResponse =
    suspendCoroutineUninterceptedOrReturn { getOwnedItems(headers, marketName, packageName, showAll, it) }

suspend fun MembershipApiService.getOwnedItemByToken(marketName: String, packageName: String, rgToken: String, showAll: Boolean): OwnedItemResponse =
    suspendCoroutineUninterceptedOrReturn { getOwnedItemByToken(marketName, packageName, rgToken, showAll, it) }

suspend fun MembershipApiService.deleteOwnedItems(marketName: String, rgToken: String?, ownerUid: Long?): DeleteOwnedItemsResponse =
    suspendCoroutineUninterceptedOrReturn { deleteOwnedItems(marketName, rgToken, ownerUid, it) }

suspend fun MembershipApiService.registerGoogleReceipt(headers: Map<String, String>, marketName: String, packageName: String, body: IAPReceipts.Google): RegisterResponse =
    suspendCoroutineUninterceptedOrReturn { registerGoogleReceipt(headers, marketName, packageName, body, it) }

suspend fun MembershipApiService.registerAmazonReceipt(headers: Map<String, String>, marketName: String, packageName: String, body: IAPReceipts.Amazon): RegisterResponse =
    suspendCoroutineUninterceptedOrReturn { registerAmazonReceipt(headers, marketName, packageName, body, it) }

suspend fun ProductApiService.getInteractiveProducts(authorization: String?, rgToken: String?, status: String, appIdentifier: String, market: String, lang: String): ProductPageResponse.Interactive =
    suspendCoroutineUninterceptedOrReturn { getInteractiveProducts(authorization, rgToken, status, appIdentifier, market, lang, it) }
