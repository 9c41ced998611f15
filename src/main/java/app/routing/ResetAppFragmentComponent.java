package app.routing;

import com.prilarex.android.routing.ResetAppFragment;

/** Injection entry point that sets ResetAppFragment's injected fields. */
public interface ResetAppFragmentComponent {
    void injectResetAppFragment(ResetAppFragment fragment);
}
