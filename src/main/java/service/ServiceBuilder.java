/*
 * Builds a Retrofit service in order: i stores the base URL, then m builds Retrofit from that URL,
 * the client field and the converter factories in list order, then h creates the service
 * implementation.
 */
package service;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;

// Stands for retrofit2.Retrofit.Builder under its letter names: i = baseUrl, m = build, h = create.
public final class ServiceBuilder {
    public OkHttpClient client;
    public final List<Converter.Factory> converterFactories = new ArrayList<>();
    private String baseUrl;
    private Retrofit retrofit;

    /**
     * The mask argument is not used.
     */
    public ServiceBuilder(int mask) {
    }

    public ServiceBuilder i(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public ServiceBuilder m() {
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl).client(client);
        for (Converter.Factory factory : converterFactories) {
            builder.addConverterFactory(factory);
        }
        retrofit = builder.build();
        return this;
    }

    /**
     * m must have run before this call, since retrofit stays null until then.
     */
    public <T> T h(Class<T> service) {
        return retrofit.create(service);
    }
}
