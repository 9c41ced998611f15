/*
 * Carries a layout weight as a coroutine context element under one shared key. A context therefore
 * holds at most one such element, and adding another replaces it.
 */
package app.ui.compose;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function2;

public interface LayoutModifier extends CoroutineContext.Element {

    float getWeight();

    LayoutModifier.Key Key = LayoutModifier.Key.INSTANCE;

    final class Key implements CoroutineContext.Key {

        /**
         * Singleton key; context lookups match on this one instance.
         */
        static final Key INSTANCE = new Key();

        private Key() { }
    }

    @Override
    default CoroutineContext.Key getKey() {
        return Key;
    }

    /**
     * Each method forwards to the matching Element default, passing the modifier as the receiver.
     */
    abstract class DefaultImpls {
        public static CoroutineContext plus(LayoutModifier fillElement, CoroutineContext other) {
            return CoroutineContext.Element.DefaultImpls.plus(fillElement, other);
        }

        public static Object fold(LayoutModifier fillElement, Object initial, Function2 operation) {
            return CoroutineContext.Element.DefaultImpls.fold(fillElement, initial, operation);
        }

        public static CoroutineContext.Element get(LayoutModifier fillElement, CoroutineContext.Key key) {
            return CoroutineContext.Element.DefaultImpls.get(fillElement, key);
        }

        public static CoroutineContext minusKey(LayoutModifier fillElement, CoroutineContext.Key key) {
            return CoroutineContext.Element.DefaultImpls.minusKey(fillElement, key);
        }
    }
}
