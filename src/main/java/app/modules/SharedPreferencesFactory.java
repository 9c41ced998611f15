/*
 * Opens the app's private preferences file, which holds the session flag, the push token and the
 * badge count.
 */
package app.modules;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesFactory {
    public static SharedPreferences provideSharedPreferences(Context context) {
        // Android returns the same instance for the same file name within a process.
        return context.getSharedPreferences("prilarex", Context.MODE_PRIVATE);
    }
}
