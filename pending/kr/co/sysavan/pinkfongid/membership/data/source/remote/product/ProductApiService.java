package kr.co.sysavan.pinkfongid.membership.data.source.remote.product;

import http.Get;
import http.Header;
import http.Headers;
import http.Query;

import app.coroutines.Continuation;

import kr.co.sysavan.pinkfongid.membership.data.response.ProductPageResponse;

/**
 * Ptv products come from v2 of the products path and interactive products from v3. Both send
 * Authorization and the same query parameters.
 */
public interface ProductApiService {

    @Get("/api/v2/products")
    @Headers({"Content-Type: application/json"})
    Object getPtvProducts(@Header("Authorization") String authorization, @Query("rg_token") String rgToken, @Query("status") String status, @Query("app_identifier") String appIdentifier, @Query("market") String market, @Query("lang") String lang, Continuation<? super ProductPageResponse.Ptv> continuation);

    @Get("/api/v3/products")
    @Headers({"Content-Type: application/json"})
    Object getInteractiveProducts(@Header("Authorization") String authorization, @Query("rg_token") String rgToken, @Query("status") String status, @Query("app_identifier") String appIdentifier, @Query("market") String market, @Query("lang") String lang, Continuation<? super ProductPageResponse.Interactive> continuation);

}
