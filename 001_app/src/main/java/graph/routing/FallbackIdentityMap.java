/*
 * Wraps a ValueReader so that any lookup yielding null returns the key itself, making each key its
 * own default value.
 */
package graph.routing;

import app.graph.Action2;
import app.reflect.ValueReader;

class FallbackIdentityMap extends Action2 {
    private final ValueReader delegate;

    FallbackIdentityMap(final ValueReader delegate) {
        this.delegate = delegate;
    }

    public Object get(final Object key) {
        Object result = this.delegate.get(key);
        if (result != null) {
            return result;
        } else {
            result = key;
            return result;
        }
    }
}
