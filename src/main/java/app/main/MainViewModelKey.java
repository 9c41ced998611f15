package app.main;

/** Class-name key of MainViewModel in the view-model provider map. */
public abstract class MainViewModelKey {
    public static String key = "com.prilarex.android.main.MainViewModel";
}
