/*
 * Creates each application object by calling its constructor, with no caching here, so any reuse
 * of an instance depends on the caller. The one-method factories in this package take an instance
 * of this class and call the matching method. Some results have side effects at construction, like
 * the badge store, which starts collecting user state as soon as it is built.
 */
package app.modules;

import android.content.Context;
import android.content.SharedPreferences;

import app.messaging.FirebaseTokenListener;
import app.messaging.NotificationBadgeStore;
import app.messaging.NotificationBadgeStoreImpl;
import app.messaging.TaskCompletionListener;
import app.network.DataDirProvider;

import core.JumpstartConfiguration;
import coroutines.AppDispatchers;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

import logcat.LogPriority;
import logcat.LogcatKt;
import logcat.ThrowablesKt;

import repositories.NotificationRepository;
import repositories.UserRepository;

import setup.HotwireInitializer;

import urls.AppUrls;

/**
 * Application bindings that DaggerAppComponent reaches through this module instance; its
 * factories only forward here.
 */
public class ServiceModule {

    /**
     * The base URL must be the one the WebView loads, or the session cookies it reads and clears
     * won't match.
     */
    public DataDirProvider provideDataDirProvider(String baseUrl) {
        return new DataDirProvider(baseUrl);
    }

    /**
     * When Firebase can't give a token, this listener logs a warning instead of throwing.
     */
    public TaskCompletionListener provideTaskCompletionListener() {
        return new FirebaseTokenListener();
    }

    /**
     * The badge store's scope installs this handler, so failures in its launched work end up here.
     */
    public CoroutineExceptionHandler provideScope() {
        // Logs what a coroutine threw, so a failed background call never reaches the user.
        return CoroutineExceptionHandlerKt.CoroutineExceptionHandler((context, throwable) -> {
            // asLog renders the throwable with its stack trace. The message lambda is evaluated
            // only when logging is active.
            LogcatKt.logcat(this, LogPriority.ERROR, null, () -> "Coroutine failed: " + ThrowablesKt.asLog(throwable));
            // The Java view of the Kotlin handler function must return Unit.
            return Unit.INSTANCE;
        });
    }

    /**
     * Each call makes a new holder, but both fields point to the shared Dispatchers.IO and
     * Dispatchers.Main.
     */
    public AppDispatchers provideDispatcher() {
        return new AppDispatchers();
    }

    /**
     * Building it subscribes to userRepository.state at once.
     */
    public NotificationBadgeStore provideNotificationBadgeStore(NotificationRepository notificationRepository, UserRepository userRepository, TaskCompletionListener taskCompletionListener, CoroutineExceptionHandler exceptionHandler, AppDispatchers dispatchers, SharedPreferences preferences) {
        return new NotificationBadgeStoreImpl(notificationRepository, userRepository, taskCompletionListener, exceptionHandler, dispatchers, preferences);
    }

    /**
     * Uses the defaults, enabled with the three built-in tabs. A base URL that toHttpUrl can't
     * parse throws at construction.
     */
    public JumpstartConfiguration provideResourceProvider(String baseUrl) {
        return new JumpstartConfiguration(baseUrl);
    }

    /**
     * The result stays inert until initialize is called.
     */
    public HotwireInitializer provideRepositoryProvider(Context context, AppDispatchers dispatchers, UserRepository userRepository, AppUrls appUrls, NotificationBadgeStore notificationBadgeStore, DataDirProvider dataDirProvider) {
        return new HotwireInitializer(context, dispatchers, userRepository, appUrls, notificationBadgeStore, dataDirProvider);
    }
}
