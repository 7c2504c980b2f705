/*
 * Answers node-id lookups with the fallback reader's value, or with the item itself. commit() puts
 * the fallback back under the node id key, or removes that key when there is no fallback.
 */
package app.layout.extras;

import app.graph.Action2;
import layout.grouping.GroupingKeys;
import app.reflect.Graph2;
import app.reflect.ValueReader;

class DefaultedDataProvider extends Action2 {
    private final Graph2 owner;
    private ValueReader fallback;

    DefaultedDataProvider(Graph2 owner, ValueReader fallback) {
        this.owner = owner;
        this.fallback = fallback;
    }

    void commit() {
        if (this.fallback != null) {
            this.owner.putReader(GroupingKeys.NODE_ID_KEY, this.fallback);
            if (LayoutGraph2.debugFlag == 0) {
                return;
            }
        }

        this.owner.remove(GroupingKeys.NODE_ID_KEY);
    }

    public Object get(Object item) {
        Object value = null;
        if (this.fallback != null) {
            value = this.fallback.get(item);
        }

        // An item with no id, or any item when there is no fallback at all, serves as its own id.
        return value == null ? item : value;
    }
}
