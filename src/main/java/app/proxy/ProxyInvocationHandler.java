package app.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import holders.ValueHolder;

/**
 * Every call on the proxy comes here, including equals, hashCode and toString, and is forwarded
 * with the captured configuration.
 */
class ProxyInvocationHandler implements InvocationHandler {
    private final Class targetClass;
    private final Map handlers;
    private final ValueHolder primaryMapper;
    private final ValueHolder secondaryMapper;
    private final List interceptors;

    public ProxyInvocationHandler(Class targetClass, Map handlers, ValueHolder primaryMapper, ValueHolder secondaryMapper, List interceptors) {
        this.targetClass = targetClass;
        this.handlers = handlers;
        this.primaryMapper = primaryMapper;
        this.secondaryMapper = secondaryMapper;
        this.interceptors = interceptors;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // args is null when the proxied method has no parameters.
        return ProxySupport.handleInvocation(targetClass, handlers, primaryMapper, secondaryMapper, interceptors, proxy, method, args);
    }
}
