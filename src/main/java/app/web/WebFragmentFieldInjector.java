/*
 * Static setters that each assign one dependency field on the web fragment, with no null checks,
 * overwriting any previous value.
 */
package app.web;

import core.JumpstartConfiguration;
import repositories.UserRepository;

import com.prilarex.android.features.web.WebFragment;

import urls.AppUrls;

public abstract class WebFragmentFieldInjector {

    /**
     * Writing the field directly from this package needs the fragment's fields to be public.
     */
    public static void injectAppUrls(WebFragment instance, AppUrls appUrls) {
        instance.appUrls = appUrls;
    }

    public static void injectJumpstartConfiguration(WebFragment instance, JumpstartConfiguration jumpstartConfiguration) {
        instance.jumpstartConfiguration = jumpstartConfiguration;
    }

    public static void injectUserRepository(WebFragment instance, UserRepository userRepository) {
        instance.userRepository = userRepository;
    }
}
