/*
 * Builds the HTTP setup for the remote services and exposes them through public static fields that
 * start out null. createHttpService creates a ServiceBuilder and gives it an OkHttp client with
 * basic logging and timeouts taken from MarketConfig. It also registers a Gson converter. The
 * caller then builds the service interfaces from the returned builder.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.remote;

import okhttp3.OkHttpClient;


import service.ServiceBuilder;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.converter.gson.GsonConverterFactory;


import com.google.android.gms.internal.measurement.i1_2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import membership.init.MarketConfig;
import kr.co.sysavan.pinkfongid.membership.data.source.remote.membership.MembershipApiService;
import kr.co.sysavan.pinkfongid.membership.data.source.remote.product.ProductApiService;

public final class Api {

    public static MembershipApiService MEMBERSHIP;

    public static ProductApiService PRODUCT;

    public static final Api INSTANCE = new Api();

    public static ServiceBuilder createHttpService(i1_2 settings) {
        ServiceBuilder retrofitBuilder = new ServiceBuilder(6);

        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();

        HttpLoggingInterceptor loggerInterceptor = new HttpLoggingInterceptor();
        // BASIC logs the request line and the response status and size, but no headers or bodies.
        loggerInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        okHttpBuilder.addInterceptor(loggerInterceptor);

        // settings.r must be a MarketConfig or the cast throws. One value sets both timeouts, so
        // 10000 means 10 seconds to connect and 10 seconds per read.
        long readMillis = ((MarketConfig) settings.r).timeoutMillis;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        okHttpBuilder.connectTimeout(readMillis, unit);
        okHttpBuilder.readTimeout(readMillis, unit);

        retrofitBuilder.client = okHttpBuilder.build();

        Gson gson = new Gson();
        GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
        ((ArrayList) retrofitBuilder.converterFactories).add(converterFactory);
        return retrofitBuilder;
    }
}
