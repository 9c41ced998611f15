/*
 * Static setters that each assign one dependency field on the concrete messaging service. They do
 * no null checks and overwrite any earlier value, so the order in which they are called does not
 * matter.
 */
package app.messaging;

import kotlinx.coroutines.CoroutineExceptionHandler;

import com.prilarex.android.features.notifications.JumpstartMessagingService;

import repositories.NotificationRepository;
import repositories.UserRepository;
import coroutines.AppDispatchers;

public abstract class MessagingServiceFieldInjector {

    /**
     * This writes the field directly, which needs the field to be public because the service sits
     * in another package.
     */
    public static void injectCoroutineExceptionHandler(JumpstartMessagingService instance, CoroutineExceptionHandler coroutineExceptionHandler) {
        instance.coroutineExceptionHandler = coroutineExceptionHandler;
    }

    public static void injectDispatchers(JumpstartMessagingService instance, AppDispatchers dispatchers) {
        instance.dispatchers = dispatchers;
    }

    public static void injectNotificationRepository(JumpstartMessagingService instance, NotificationRepository notificationRepository) {
        instance.notificationRepository = notificationRepository;
    }

    public static void injectUserRepository(JumpstartMessagingService instance, UserRepository userRepository) {
        instance.userRepository = userRepository;
    }
}
