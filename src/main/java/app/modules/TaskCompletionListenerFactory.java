/*
 * Forwards to ServiceModule for the push-token listener, which is Firebase-backed.
 */
package app.modules;

import app.messaging.TaskCompletionListener;

public final class TaskCompletionListenerFactory {
    public static TaskCompletionListener provideTaskCompletionListener(ServiceModule module) {
        return module.provideTaskCompletionListener();
    }
}
