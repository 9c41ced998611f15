/*
 * Forwards to ServiceModule for the app's coroutine dispatchers.
 */
package app.modules;

import coroutines.AppDispatchers;

public final class DispatcherFactory {
    public static AppDispatchers provideDispatcher(ServiceModule module) {
        return module.provideDispatcher();
    }
}
