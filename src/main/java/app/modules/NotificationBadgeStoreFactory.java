/*
 * Forwards to ServiceModule to build the badge store. Building the store also starts its
 * user-state collection, and push-token registration can begin straight away when the stored state
 * is signed in.
 */
package app.modules;

import android.content.SharedPreferences;

import app.messaging.NotificationBadgeStore;
import app.messaging.TaskCompletionListener;

import coroutines.AppDispatchers;

import kotlinx.coroutines.CoroutineExceptionHandler;

import repositories.NotificationRepository;
import repositories.UserRepository;

public final class NotificationBadgeStoreFactory {
    /**
     * Argument order must match ServiceModule.provideNotificationBadgeStore, which passes them on
     * to the store's constructor in this order.
     */
    public static NotificationBadgeStore provideNotificationBadgeStore(ServiceModule module, NotificationRepository notificationRepository, UserRepository userRepository, TaskCompletionListener taskCompletionListener, CoroutineExceptionHandler exceptionHandler, AppDispatchers dispatchers, SharedPreferences preferences) {
        return module.provideNotificationBadgeStore(notificationRepository, userRepository, taskCompletionListener, exceptionHandler, dispatchers, preferences);
    }
}
