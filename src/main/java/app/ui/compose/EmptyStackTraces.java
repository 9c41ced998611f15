/*
 * Gives every caller the same shared zero-length StackTraceElement array.
 */
package app.ui.compose;

public abstract class EmptyStackTraces {

    private final static StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

    public static final StackTraceElement[] getEmptyStackTrace() {
        return EMPTY_STACK_TRACE;
    }
}
