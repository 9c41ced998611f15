/*
 * Turns the API interface into a working implementation through Retrofit.
 */
package app.modules;

import app.network.RetrofitBuilderProvider;

import retrofit2.Retrofit;

public final class RetrofitBuilderProviderFactory {
    public static RetrofitBuilderProvider provideRetrofitBuilderProvider(Retrofit retrofit) {
        // Retrofit generates the implementation, and each call goes through the cookie-adding
        // client.
        return retrofit.create(RetrofitBuilderProvider.class);
    }
}
