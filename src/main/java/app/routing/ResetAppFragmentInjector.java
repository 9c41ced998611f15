/*
 * Assigns ResetAppFragment's three injected fields directly. All three must be set before onStart,
 * where each one is used.
 */
package app.routing;

import com.prilarex.android.routing.ResetAppFragment;

import repositories.UserRepository;
import setup.HotwireInitializer;
import urls.AppUrls;

/** Static setters that write straight into ResetAppFragment's fields. */
public abstract class ResetAppFragmentInjector {

    /**
     * Used to route back to the main URL after the reset.
     */
    public static void injectAppUrls(ResetAppFragment instance, AppUrls appUrls) {
        instance.appUrls = appUrls;
    }

    /**
     * Used to clear the session and go signed out.
     */
    public static void injectUserRepository(ResetAppFragment instance, UserRepository userRepository) {
        instance.userRepository = userRepository;
    }

    /**
     * Used to clear cookies and reset the Hotwire session.
     */
    public static void injectHotwireInitializer(ResetAppFragment instance, HotwireInitializer hotwireInitializer) {
        instance.hotwireInitializer = hotwireInitializer;
    }
}
