/*
 * Declares the membership endpoints for Retrofit: deleting receipts, fetching owned items, and
 * registering Amazon or Google receipts. Each method ends with a Continuation and returns Object,
 * the shape of a suspend function. Every endpoint declares a JSON content type and fills its path
 * segments from @Path arguments.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.remote.membership;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.Map;

import kotlin.coroutines.Continuation;

import kr.co.sysavan.pinkfongid.membership.data.IAPReceipts;
import kr.co.sysavan.pinkfongid.membership.data.response.DeleteOwnedItemsResponse;
import kr.co.sysavan.pinkfongid.membership.data.response.OwnedItemResponse;
import kr.co.sysavan.pinkfongid.membership.data.response.RegisterResponse;

public interface MembershipApiService {
    /**
     * Deletion uses GET with query parameters. A null ownerUid makes Retrofit leave out the
     * owner_uid parameter.
     */
    @GET("/api/iapreceipt/v1/delete_iapreceipts/{market_name}")
    @Headers("Content-Type: application/json")
    Object deleteOwnedItems(
            @Path("market_name") String marketName,
            @Query("rg_token") String rgToken,
            @Query("owner_uid") Long ownerUid,
            Continuation<? super DeleteOwnedItemsResponse> continuation
    );

    /**
     * Caller-supplied headers go in through the map, and show_all is sent as true or false.
     */
    @GET("/api/appservice/v1/owned_items/{market_name}/{package_name}")
    @Headers("Content-Type: application/json")
    Object getOwnedItems(
            @HeaderMap Map<String, String> headers,
            @Path("market_name") String marketName,
            @Path("package_name") String packageName,
            @Query("show_all") boolean showAll,
            Continuation<? super OwnedItemResponse> continuation
    );

    /**
     * The registration token is placed in the URL path here, with no header map.
     */
    @GET("/api/appservice/v1/owned_items/{market_name}/{package_name}/{rg_token}")
    @Headers("Content-Type: application/json")
    Object getOwnedItemByToken(
            @Path("market_name") String marketName,
            @Path("package_name") String packageName,
            @Path("rg_token") String rgToken,
            @Query("show_all") boolean showAll,
            Continuation<? super OwnedItemResponse> continuation
    );

    /**
     * This shares its URL with registerGoogleReceipt, and the two differ only in the receipt body
     * that Gson serializes.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/iapreceipt/v1/register_iapreceipts/{market_name}/{package_name}")
    Object registerAmazonReceipt(
            @HeaderMap Map<String, String> headers,
            @Path("market_name") String marketName,
            @Path("package_name") String packageName,
            @Body IAPReceipts.Amazon amazonReceipt,
            Continuation<? super RegisterResponse> continuation
    );

    @Headers("Content-Type: application/json")
    @POST("/api/iapreceipt/v1/register_iapreceipts/{market_name}/{package_name}")
    Object registerGoogleReceipt(
            @HeaderMap Map<String, String> headers,
            @Path("market_name") String marketName,
            @Path("package_name") String packageName,
            @Body IAPReceipts.Google googleReceipt,
            Continuation<? super RegisterResponse> continuation
    );

    final class DefaultImpls { }

}
