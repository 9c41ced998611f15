/*
 * Builds a new AppUrls on the given base URL on every call.
 */
package app.modules;

import urls.AppUrls;

public final class OkHttpClientProviderFactory {
    public static AppUrls provideOkHttpClientProvider(String baseUrl) {
        return new AppUrls(baseUrl);
    }
}
