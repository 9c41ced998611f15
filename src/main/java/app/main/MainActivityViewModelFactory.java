package app.main;

/** Marks MainViewModel as a view model the Hilt factory creates. */
public abstract class MainActivityViewModelFactory {
    public static boolean provide() {
        return true;
    }
}
