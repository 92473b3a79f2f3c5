/*
 * Provides the owned-item fetch and delete calls shared by the membership remote sources, passing
 * each request to the API service inside loadRemote. Each call logs its request first, inside
 * runCatching, so a failing logger never stops the request. Subclasses add the remaining
 * MembershipRemote operations.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.remote.membership

import kr.co.sysavan.pinkfongid.membership.data.Market
import kr.co.sysavan.pinkfongid.membership.data.request.DeleteOwnedItemsRequest
import kr.co.sysavan.pinkfongid.membership.data.request.restapi.OwnedItemRequest
import kr.co.sysavan.pinkfongid.membership.data.source.remote.loadRemote
import kr.co.sysavan.sscore.LogHelper

abstract class BaseMembershipRemote(private val apiService: MembershipApiService) :
    MembershipRemote {

    suspend fun getOwnedItems(request: OwnedItemRequest?) = run {
        // The parameter is nullable, but this require throws IllegalArgumentException on null and
        // smart-casts request for the block below.
        require(request is OwnedItemRequest)

        loadRemote {
            // A non-null rg token selects the token endpoint, which takes no header map; otherwise
            // the request's header is sent as a map.
            if (request.rgToken != null) {
                runCatching {
                    LogHelper.getLogger("Membership").log("[Load owned items] with rg token $request", null)
                }
                apiService.getOwnedItemByToken(
                    request.marketName, request.applicationId, request.rgToken, false
                )
            } else {
                runCatching {
                    LogHelper.getLogger("Membership").log("[Load owned items] with access token $request", null)
                }
                apiService.getOwnedItems(
                    request.header.toHashMap(), request.marketName, request.applicationId, false
                )
            }
        }
    }

    suspend fun deleteOwnedItems(request: DeleteOwnedItemsRequest?) =
        run {
            // Failures while logging are swallowed
            runCatching {
                LogHelper.getLogger("Membership").log("[Delete owned items] with rg token $request", null)
            }
            loadRemote {
                // The market comes from Market.current(), not from the request.
                apiService.deleteOwnedItems(
                    Market.current().marketName,
                    request!!.rgToken,
                    if (request.ownerId == 0L) null else request.ownerId
                )
            }
        }
}
