/*
 * Creates AtomicReference holders that start at null and reads them.
 */
package app.ui.compose;


import java.util.concurrent.atomic.AtomicReference;

public abstract class ReferenceUtils {

    public static AtomicReference createReference() {
        return wrapReference(new AtomicReference(null));
    }

    /**
     * Returns its argument unchanged; no copy is made.
     */
    private static AtomicReference wrapReference(AtomicReference atomicReference) {
        return atomicReference;
    }

    /**
     * Always returns null. It reads the current value.
     */
    public final static Object checkReference(AtomicReference atomicReference) {
        // The value read is discarded, and a null argument throws NullPointerException here.
        Object attachedElement = atomicReference.get();
        return null;
    }
}
