/*
 * Layers a fresh writable mapping over whatever reader the owner graph held under a key, so reads
 * prefer new values and fall back to the old ones, while writes touch only the new mapping. The
 * constructor captures the earlier reader and creates the mapping. apply() later detaches the
 * mapping and then either puts the earlier reader back or removes the key when there was none.
 */
package app.layout.extras;

import app.graph.Action2;
import app.reflect.Graph2;
import app.reflect.Mapping;
import app.reflect.ValueReader;

class CompositeDataProvider extends Action2 {
    private ValueReader secondary;
    private Object key;
    private Graph2 owner;
    private Mapping primary;

    CompositeDataProvider(Graph2 owner, Object key) {
        this.owner = owner;
        this.key = key;
        // Read before anything else is stored under the key; null when the key had no reader.
        this.secondary = owner.getReader(key);
        this.primary = owner.createMapping();
    }

    void apply() {
        this.owner.detachMapping(this.primary);
        if (this.secondary != null) {
            this.owner.putReader(this.key, this.secondary);
            // With debugFlag at zero, a restored reader keeps the key registered; the removal
            // below runs only when nothing was saved.
            if (LayoutGraph2.debugFlag == 0) {
                return;
            }
        }

        this.owner.remove(this.key);
    }

    public Object get(Object item) {
        if (this.secondary != null) {
            Object value = this.primary.get(item);
            if (value == null) {
                value = this.secondary.get(item);
            }

            return value;
        } else {
            return this.primary.get(item);
        }
    }

    public boolean getBool(Object item) {
        // A null object from the primary mapping counts as unset, so the secondary's flag is used;
        // a stored false in the primary still wins.
        return this.secondary != null ? (this.primary.get(item) != null ? this.primary.getBool(item) : this.secondary.getBool(item)) : this.primary.getBool(item);
    }

    public void putValue(Object item, Object value) {
        this.primary.put(item, value);
    }

    public void putBool(Object item, boolean value) {
        this.primary.put(item, value);
    }
}
