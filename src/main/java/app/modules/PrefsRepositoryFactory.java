/*
 * Builds the UserRepository. Its initial signed-in state is read from the given SharedPreferences
 * when it is constructed.
 */
package app.modules;

import android.content.SharedPreferences;

import app.network.DataDirProvider;
import app.network.RetrofitBuilderProvider;

import repositories.NotificationRepository;
import repositories.UserRepository;

public final class PrefsRepositoryFactory {
    /**
     * Sign-out goes through the API, while the session cookies are cleared through
     * dataDirProvider.
     */
    public static UserRepository providePrefsRepository(RetrofitBuilderProvider api, SharedPreferences preferences, NotificationRepository notificationRepository, DataDirProvider dataDirProvider) {
        return new UserRepository(api, preferences, notificationRepository, dataDirProvider);
    }
}
