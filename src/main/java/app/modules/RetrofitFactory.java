/*
 * Builds the Retrofit instance for the web app's API. Bodies are converted by
 * kotlinx.serialization, and requests go through the given OkHttp client.
 */
package app.modules;

import kotlin.Unit;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory;

public final class RetrofitFactory {
    public static Retrofit provideRetrofit(OkHttpClient client, String baseUrl) {
        // Starts from Json.Default's settings and changes only the one set below.
        Json json = JsonKt.Json(Json.Default, builder -> {
            // Extra fields in a server response are skipped instead of failing decoding.
            builder.setIgnoreUnknownKeys(true);
            // The Java view of the Kotlin builder lambda must return Unit.
            return Unit.INSTANCE;
        });
        // Retrofit rejects a base URL without a trailing "/", and BaseUrlFactory guarantees one.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(KotlinSerializationConverterFactory.create(json, MediaType.get("application/json")))
                .build();
    }
}
