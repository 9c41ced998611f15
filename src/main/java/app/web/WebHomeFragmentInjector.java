/*
 * One-method contract that injects dependencies into a web home fragment.
 */
package app.web;

import com.prilarex.android.features.web.WebHomeFragment;

public interface WebHomeFragmentInjector {
    void injectWebHomeFragment(WebHomeFragment webHomeFragment);
}
