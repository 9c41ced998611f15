package app.ui.compose;

import coroutine.ExecutionContext;

import functions.Combiner;

public interface LayoutModifier extends ExecutionContext.Element {

    float getWeight();

    /**
     * Every implementation reports this same key through getKey.
     */
    LayoutModifier.Key Key = LayoutModifier.Key.INSTANCE;

    final class Key implements ExecutionContext.Key {

        static final Key INSTANCE = new Key();

        private Key() { }
    }

    @Override
    default ExecutionContext.Key getKey() {
        return Key;
    }

    /**
     * Each method forwards unchanged to ExecutionContext.Element.Defaults, passing the element as
     * receiver.
     */
    abstract class DefaultImpls {
        public static ExecutionContext plus(LayoutModifier fillElement, ExecutionContext other) {
            return ExecutionContext.Element.Defaults.plus(fillElement, other);
        }

        public static Object fold(LayoutModifier fillElement, Object initial, Combiner operation) {
            return ExecutionContext.Element.Defaults.fold(fillElement, initial, operation);
        }

        public static ExecutionContext.Element get(LayoutModifier fillElement, ExecutionContext.Key key) {
            return ExecutionContext.Element.Defaults.get(fillElement, key);
        }

        public static ExecutionContext minusKey(LayoutModifier fillElement, ExecutionContext.Key key) {
            return ExecutionContext.Element.Defaults.minusKey(fillElement, key);
        }
    }
}
