package app.main;

/** Class-name key of MainViewModel in the activity's view-model key set. */
public abstract class MainActivityViewModelKey {
    public static String key = "com.prilarex.android.main.MainViewModel";
}
