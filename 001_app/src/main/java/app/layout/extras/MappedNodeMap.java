/*
 * Looks up the source value for a key and, when that value is an ItemRef, builds an item from it
 * through the provider.
 */
package app.layout.extras;

import app.graph.Action2;
import app.reflect.ValueReader;

class MappedNodeMap extends Action2 {
    private final ItemsProvider provider;
    ValueReader source;

    MappedNodeMap(ItemsProvider provider, ValueReader source) {
        this.provider = provider;
        this.source = source;
    }

    public Object get(Object key) {
        // Null or any other type gives null; the source is read twice, once to test and once to
        // cast.
        if (this.source.get(key) instanceof ItemRef) {
            ItemRef ref = (ItemRef)this.source.get(key);
            return this.provider.createItem(ref);
        } else {
            return null;
        }
    }
}
