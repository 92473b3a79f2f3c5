/*
 * Declares one suspend-style call that registers a receipt request and delivers the result through
 * the continuation.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.remote.membership;

import kr.co.sysavan.pinkfongid.membership.data.request.restapi.ReceiptRequest;

import kotlin.coroutines.Continuation;

public interface MembershipRemote {
    Object registerReceipt(ReceiptRequest receiptRequest, Continuation continuation);
}
