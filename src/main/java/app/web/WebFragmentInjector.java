/*
 * One-method contract that injects dependencies into a web fragment.
 */
package app.web;

import com.prilarex.android.features.web.WebFragment;

public interface WebFragmentInjector {
    void injectWebFragment(WebFragment webFragment);
}
