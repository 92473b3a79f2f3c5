/*
 * Outcome codes for membership, product and billing calls: generic failures, store billing states
 * for Google and Amazon, HTTP status kinds, connectivity, token refresh and retry limits.
 */
package kr.co.sysavan.pinkfongid.membership.data;

/** What a membership, product or billing request ended in. */
public enum State {
    Ok,
    UnknownError,
    PurchaseUnavailable,
    InvalidItem,
    GoogleBillingUnavailable,
    GoogleItemNotOwned,
    ItemAlreadyPurchased,
    PurchaseUserCanceled,
    HttpRequestTimeout,
    HttpBadRequest,
    HttpRequestUnauthorized,
    ServerError,
    NotConnectedToInternet,
    PidAccessTokenFreshFail,
    RetryOver,
    AmazonBillingFailed,
    AmazonBillingLoggedOut
}
