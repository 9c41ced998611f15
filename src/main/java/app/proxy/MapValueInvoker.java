package app.proxy;

import java.util.Map;

import functions.Producer;

/**
 * Defers ProxySupport.invokeWithValues until invoke. The map is held by reference, so later
 * changes to it are seen.
 */
class MapValueInvoker implements Producer {
    private final Map values;

    public MapValueInvoker(Map values) {
        this.values = values;
    }

    @Override
    public Object invoke() {
        return ProxySupport.invokeWithValues(values);
    }
}
