package app.ui.compose;

import androidx.appcompat.app.u_2;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ReferenceUtils {

    public static AtomicReference createReference() {
        // Starts holding null until a value is set.
        return wrapReference(new AtomicReference(null));
    }

    private static AtomicReference wrapReference(AtomicReference atomicReference) {
        return atomicReference;
    }

    /**
     * Always returns null. It reads the current value and passes it to u_2.a.
     */
    public final static Object checkReference(AtomicReference atomicReference) {
        Object attachedElement = atomicReference.get();
        u_2.a(attachedElement);
        return null;
    }
}
