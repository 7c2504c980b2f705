/*
 * Mutable, package-visible holder that pairs a node with a position and a size for sorting.
 */
package app.chart.sorting;

import app.reflect.LayoutNode;

final class SortEntry {

    double position;

    double size;
    LayoutNode key;

    public SortEntry(double position, double size, LayoutNode key) {
        this.position = position;
        this.size     = size;
        this.key      = key;
    }
}
