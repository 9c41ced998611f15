package app.messaging;

import com.prilarex.android.features.notifications.JumpstartMessagingService;

/** An entry point to inject the service. */
public interface MessagingServiceInjector {
    /**
     * Called at most once per service instance, from HiltMessagingService.injectIfNeeded.
     */
    void inject(JumpstartMessagingService service);
}
