/*
 * Reads a value from the source reader, converts it to Insets2 and hands the result to the
 * provider to build an item.
 */
package app.layout.extras;

import app.geom.hull.Insets2;
import app.graph.Action2;
import app.reflect.ValueReader;

class ListNodeMap extends Action2 {
    private final ItemsProvider provider;
    ValueReader source;

    ListNodeMap(ItemsProvider provider, ValueReader source) {
        this.provider = provider;
        this.source = source;
    }

    public Object get(Object key) {
        Insets2 insets = Insets2.fromObject(this.source.get(key));
        // When conversion yields null, null is returned and the provider is not called.
        return insets != null ? this.provider.createItem(insets) : insets;
    }
}
