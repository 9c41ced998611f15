/*
 * Assigns MainSessionNavHostFragment's injected configuration by writing the field directly.
 */
package app.main;

import com.prilarex.android.main.MainSessionNavHostFragment;

import core.JumpstartConfiguration;

/** Static setter that writes straight into MainSessionNavHostFragment's field. */
public abstract class MainSessionNavHostFragmentInjector {

    /**
     * Sets the configuration that carries the resolved bottom tabs and the app's path rules.
     */
    public static void injectJumpstartConfiguration(MainSessionNavHostFragment instance, JumpstartConfiguration jumpstartConfiguration) {
        instance.jumpstartConfiguration = jumpstartConfiguration;
    }
}
