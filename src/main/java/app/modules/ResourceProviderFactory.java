/*
 * Forwards to ServiceModule to build JumpstartConfiguration from the base URL.
 */
package app.modules;

import core.JumpstartConfiguration;

public final class ResourceProviderFactory {
    public static JumpstartConfiguration provideResourceProvider(ServiceModule module, String baseUrl) {
        return module.provideResourceProvider(baseUrl);
    }
}
