package app.proxy;

import java.util.Map;

import functions.Transformer;

/**
 * Stateless, so share INSTANCE. Any input that is not a Map.Entry throws ClassCastException.
 */
class MapEntryMapper implements Transformer {

    public static final MapEntryMapper INSTANCE = new MapEntryMapper();

    public MapEntryMapper() {}

    @Override
    public Object invoke(Object value) {
        return ProxySupport.mapEntry((Map.Entry) value);
    }
}
