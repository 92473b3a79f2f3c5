/*
 * Declares Retrofit GET endpoints that fetch product pages: v2 returns the Ptv page and v3 the
 * Interactive page. Both take the same Authorization header and the same query parameters.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.remote.product;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

import kr.co.sysavan.pinkfongid.membership.data.response.ProductPageResponse;

public interface ProductApiService {

    /**
     * Retrofit leaves out any query parameter passed as null. The authorization value is sent
     * exactly as given.
     */
    @GET("/api/v2/products")
    @Headers({"Content-Type: application/json"})
    Object getPtvProducts(@Header("Authorization") String authorization, @Query("rg_token") String rgToken, @Query("status") String status, @Query("app_identifier") String appIdentifier, @Query("market") String market, @Query("lang") String lang, Continuation<? super ProductPageResponse.Ptv> continuation);

    /**
     * This differs from getPtvProducts only in the API version path and the response type.
     */
    @GET("/api/v3/products")
    @Headers({"Content-Type: application/json"})
    Object getInteractiveProducts(@Header("Authorization") String authorization, @Query("rg_token") String rgToken, @Query("status") String status, @Query("app_identifier") String appIdentifier, @Query("market") String market, @Query("lang") String lang, Continuation<? super ProductPageResponse.Interactive> continuation);

}
