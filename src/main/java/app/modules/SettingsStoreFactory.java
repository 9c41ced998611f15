/*
 * Builds the NotificationRepository, which sends push tokens through the API and stores the last
 * accepted one in SharedPreferences.
 */
package app.modules;

import android.content.SharedPreferences;

import app.network.RetrofitBuilderProvider;

import repositories.NotificationRepository;

public final class SettingsStoreFactory {
    public static NotificationRepository provideSettingsStore(RetrofitBuilderProvider api, SharedPreferences preferences) {
        return new NotificationRepository(api, preferences);
    }
}
