/*
 * Forwards to ServiceModule to build the cookie-session helper for the base URL.
 */
package app.modules;

import app.network.DataDirProvider;

public final class DataDirProviderFactory {
    public static DataDirProvider provideDataDirProvider(ServiceModule module, String baseUrl) {
        return module.provideDataDirProvider(baseUrl);
    }
}
