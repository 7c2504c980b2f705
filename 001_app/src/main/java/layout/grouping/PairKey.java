/*
 * Map key pairing an object with a node: two keys are equal when both parts are equal, and the
 * hash is 31 times the key's hash plus the node's hash.
 */
package layout.grouping;

import app.reflect.LayoutNode;

class PairKey {

    private final Object key;
    private final LayoutNode node;

    PairKey(Object key, LayoutNode node) {
        this.key = key;
        this.node = node;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PairKey i = (PairKey) obj;
        // Neither part may be null, since both are dereferenced here and in hashCode.
        return key.equals(i.key) && node.equals(i.node);
    }

    public int hashCode() {
        return 31 * key.hashCode() + node.hashCode();
    }
}
