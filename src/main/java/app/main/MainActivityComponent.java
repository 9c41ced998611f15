package app.main;

import com.prilarex.android.main.MainActivity;

/** Injection entry point that sets MainActivity's injected fields. */
public interface MainActivityComponent {
    void injectMainActivity(MainActivity activity);
}
