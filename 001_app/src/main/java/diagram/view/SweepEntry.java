/*
 * Pairs a layout node with a coordinate and orders entries by that coordinate through
 * ComparatorUtil, so sorting a list of entries sorts the nodes along that axis. The constructor is
 * private.
 */
package diagram.view;

import app.graph.ComparatorUtil;
import app.reflect.LayoutNode;

final class SweepEntry implements Comparable {
    final double coordinate;
    final LayoutNode node;

    private SweepEntry(final double coordinate,
                       final LayoutNode node) {
        this.coordinate = coordinate;
        this.node = node;
    }

    /**
     * Implementation of {@link Comparable}.
     */
    public int compareTo(final Object o) {
        // Casts without checking, so comparing with anything other than a SweepEntry throws
        // ClassCastException.
        return ComparatorUtil.compare(this.coordinate, ((SweepEntry) o).coordinate);
    }

    public String toString() {
        return new StringBuffer("SweepEntry").append('{').append("coordinate=").append(this.coordinate).append(", node=").append(this.node).append('}').toString();
    }
}
