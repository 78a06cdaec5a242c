package app.alrarel.api;

import d.x;

import f.s;

public class ApiClient {

    public static ApiClient instance;
    public static ApiService service;

    public ApiClient(String baseUrl) {

        x client = TrustAllClient.createUnsafeClient();
        s.b_2 builder = new s.b_2();
        builder.a(client);
        builder.a(f.v.a.a_2.a());
        builder.a(baseUrl);

        s retrofit = builder.a();

        service = (ApiService) retrofit.a(ApiService.class);
    }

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
