package app.messaging;

import scope.ExceptionHandler;

import com.prilarex.android.features.notifications.JumpstartMessagingService;

import data.NotificationRepository;
import data.UserRepository;
import dispatch.DispatcherProvider;

/**
 * Static setters that write straight into the service's fields. Each call overwrites the earlier
 * value, including with null.
 */
public abstract class MessagingServiceFieldInjector {

    public static void injectCoroutineExceptionHandler(JumpstartMessagingService instance, ExceptionHandler coroutineExceptionHandler) {
        instance.coroutineExceptionHandler = coroutineExceptionHandler;
    }

    /**
     * No check is made on the argument.
     */
    public static void injectDispatchers(JumpstartMessagingService instance, DispatcherProvider dispatchers) {
        instance.dispatchers = dispatchers;
    }

    public static void injectNotificationRepository(JumpstartMessagingService instance, NotificationRepository notificationRepository) {
        instance.notificationRepository = notificationRepository;
    }

    public static void injectUserRepository(JumpstartMessagingService instance, UserRepository userRepository) {
        instance.userRepository = userRepository;
    }
}
