/*
 * Firebase messaging service base that wires Hilt field injection into its lifecycle. The
 * component manager is built lazily, and only once, under a lock, and both component accessors
 * return it. onCreate casts the generated component to MessagingServiceInjector and injects the
 * concrete service before the superclass runs.
 */
package app.messaging;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.prilarex.android.features.notifications.JumpstartMessagingService;

public abstract class HiltMessagingService extends FirebaseMessagingService implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked null check in getComponentManager sees a fully built manager that
     * another thread published.
     */
    private volatile dagger.hilt.android.internal.managers.ServiceComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    public final dagger.hilt.android.internal.managers.ServiceComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The check is repeated inside the lock so that two racing threads build only one
                // manager.
                if (componentManager == null) componentManager = createComponentManager();
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.ServiceComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ServiceComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting, so a repeat call never injects a second time.
            injected = true;
            ((MessagingServiceInjector) generatedComponent()).inject((JumpstartMessagingService) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override public final Object generatedComponent() { return getComponentManager().generatedComponent(); }

    @Override public final dagger.hilt.android.internal.managers.ServiceComponentManager componentManager() { return getComponentManager(); }

    @Override
    public void onCreate() {
        // Injection comes first so the fields are set before the superclass onCreate runs.
        injectIfNeeded();
        super.onCreate();
    }
}
