package app.modules;

import android.webkit.CookieManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import urls.AppUrls;

/**
 * The API client sends the WebView's cookies for the app's URL, so API calls act for the user who
 * signed in on the web pages.
 */
public final class HttpClientFactory {
    public static OkHttpClient provideHttpClient(AppUrls appUrls) {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            String cookies = CookieManager.getInstance().getCookie(appUrls.mainUrl());
            return chain.proceed(cookies == null ? request : request.newBuilder().header("Cookie", cookies).build());
        }).build();
    }
}
