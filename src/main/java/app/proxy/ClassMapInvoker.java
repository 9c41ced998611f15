package app.proxy;

import java.util.Map;

import functions.Producer;

/**
 * Captures the type and the map (by reference) and calls ProxySupport.invokeWithType only on
 * invoke.
 */
class ClassMapInvoker implements Producer {
    private final Class type;
    private final Map values;

    public ClassMapInvoker(Class type, Map values) {
        this.type = type;
        this.values = values;
    }

    @Override
    public Object invoke() {
        return ProxySupport.invokeWithType(type, values);
    }
}
