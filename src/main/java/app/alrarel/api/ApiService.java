/*
 * Declares the two endpoints Retrofit implements relative to the client's base URL: a GET that
 * returns the server list, and a form-encoded POST of username and password that returns an auth
 * result.
 */
package app.alrarel.api;

import app.alrarel.model.AuthResult;
import app.alrarel.model.ServerList;

import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiService {

    @GET("serverList")
    retrofit2.Call<ServerList> getServerList();

    @retrofit2.http.FormUrlEncoded
    @POST("auth")
    retrofit2.Call<AuthResult> authenticate(
            @retrofit2.http.Field("username") String username,
            @retrofit2.http.Field("password") String password
    );
}
