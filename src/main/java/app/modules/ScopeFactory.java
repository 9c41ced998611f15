/*
 * Forwards to ServiceModule for the exception handler used by background coroutine scopes.
 */
package app.modules;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ScopeFactory {
    public static CoroutineExceptionHandler provideScope(ServiceModule module) {
        return module.provideScope();
    }
}
