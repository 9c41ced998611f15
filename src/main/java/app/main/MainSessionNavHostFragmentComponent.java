package app.main;

import com.prilarex.android.main.MainSessionNavHostFragment;

/** Injection entry point that sets MainSessionNavHostFragment's injected fields. */
public interface MainSessionNavHostFragmentComponent {
    void injectMainSessionNavHostFragment(MainSessionNavHostFragment fragment);
}
