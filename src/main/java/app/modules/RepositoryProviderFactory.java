/*
 * Forwards to ServiceModule to build HotwireInitializer. The instance configures nothing until its
 * initialize method is called.
 */
package app.modules;

import android.content.Context;

import app.messaging.NotificationBadgeStore;
import app.network.DataDirProvider;

import coroutines.AppDispatchers;

import repositories.UserRepository;

import setup.HotwireInitializer;

import urls.AppUrls;

public final class RepositoryProviderFactory {
    /**
     * Argument order must match ServiceModule.provideRepositoryProvider, which passes them on to
     * HotwireInitializer's constructor.
     */
    public static HotwireInitializer provideRepositoryProvider(ServiceModule module, Context context, AppDispatchers dispatchers, UserRepository userRepository, AppUrls appUrls, NotificationBadgeStore notificationBadgeStore, DataDirProvider dataDirProvider) {
        return module.provideRepositoryProvider(context, dispatchers, userRepository, appUrls, notificationBadgeStore, dataDirProvider);
    }
}
