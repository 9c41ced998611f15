/*
 * Static helpers that assign MainActivity's injected fields one by one, so injection code can set
 * each dependency directly on the activity.
 */
package app.main;

import com.prilarex.android.main.MainActivity;

import setup.HotwireInitializer;
import urls.AppUrls;

/** Static setters that write straight into MainActivity's fields. */
public abstract class MainActivityInjector {

    /**
     * Sets the object whose initialize call configures Hotwire.
     */
    public static void injectHotwireInitializer(MainActivity instance, HotwireInitializer hotwireInitializer) {
        instance.hotwireInitializer = hotwireInitializer;
    }

    /**
     * Sets the object that supplies the web app's addresses.
     */
    public static void injectAppUrls(MainActivity instance, AppUrls appUrls) {
        instance.appUrls = appUrls;
    }
}
