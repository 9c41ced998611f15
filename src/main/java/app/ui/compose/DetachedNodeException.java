/*
 * Cancellation signalling that a Modifier.Node was detached; it skips stack capture by installing
 * a shared empty trace.
 */
package app.ui.compose;

import java.util.concurrent.CancellationException;

public final class DetachedNodeException extends CancellationException {

    public DetachedNodeException() {
        super("The Modifier.Node was detached");
    }

    @Override
    public Throwable fillInStackTrace() {
        setStackTrace(EmptyStackTraces.getEmptyStackTrace());
        return this;
    }
}
