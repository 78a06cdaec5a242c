/*
 * Builds one Retrofit-backed ApiService with a Gson converter over the OkHttp client from
 * TrustAllClient, and hands it out through a lazily created static instance.
 */
package app.alrarel.api;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class ApiClient {

    public static ApiClient instance;
    public static ApiService service;

    public ApiClient(String baseUrl) {

        OkHttpClient client = TrustAllClient.createUnsafeClient();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(client);
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        builder.baseUrl(baseUrl);

        Retrofit retrofit = builder.build();

        // The service field is static, so each construction replaces the service that every holder
        // of any ApiClient sees.
        service = (ApiService) retrofit.create(ApiService.class);
    }

    /**
     * Only the first call's baseUrl takes effect; later calls return the cached instance whatever
     * URL they pass.
     */
    public static ApiClient getInstance(String baseUrl) {
        if (instance == null) {
            instance = new ApiClient(baseUrl);
        }

        return instance;
    }

    public ApiService getService() {
        return service;
    }
}
