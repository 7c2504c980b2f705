/*
 * Key for storing results per combination of owner, node and edge filter; equals and hashCode read
 * the same three fields, so equal keys always hash alike. The owner is dereferenced in both
 * methods and must be non-null, while a null node or filter matches only another null.
 */
package app.chart.labels;

import app.layout.extras.filter.EdgeFilter;
import app.reflect.LayoutNode;

class CacheKey {
    private final Object owner;
    private final LayoutNode node;
    private final EdgeFilter filter;

    CacheKey(Object owner, LayoutNode node, EdgeFilter filter) {
        this.owner = owner;
        this.node = node;
        this.filter = filter;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CacheKey cacheKey = (CacheKey) o;

        boolean eq = true;
        if (!owner.equals(cacheKey.owner)) eq = false;
        else if (node != null ? !node.equals(cacheKey.node) : cacheKey.node != null) eq = false;
        else if (filter != null ? !filter.equals(cacheKey.filter) : cacheKey.filter != null) eq = false;

        return eq;
    }

    public int hashCode() {
        int i = 31 * owner.hashCode() + (node != null ? node.hashCode() : 0);
        i = 31 * i + (filter != null ? filter.hashCode() : 0);
        return i;
    }
}
