/*
 * Plain mutable holder grouping an int index, a TNodeList route and a Rectangle2D bounds within
 * this package.
 */
package app.chart.labels;

import app.reflect.TNodeList;

import java.awt.geom.Rectangle2D;

class PopupContainer {
    int index;
    TNodeList route;
    Rectangle2D bounds;

    PopupContainer(final int index, final TNodeList minmax, final Rectangle2D bounds) {
        this.index = index;
        this.route = minmax;
        this.bounds = bounds;
    }
}
