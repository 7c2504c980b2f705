/*
 * Records an anchor point with its coordinates cut to int, an index, and one or two RouteItem
 * entries. The private constructor sets the shared fields, and the other constructors then add the
 * items.
 */
package app.chart.labels;

import app.reflect.LayoutNodeList;
import app.geom.hull.Point2;

class RouteAnchor {
    final int originX;
    final int originY;
    final int index;
    final LayoutNodeList items;

    private RouteAnchor(Point2 pt, int index) {
        originX = (int) pt.x;
        originY = (int) pt.y;
        this.index = index;
        items = new LayoutNodeList();
    }

    RouteAnchor(Point2 pt, int index, RouteItem item) {
        this(pt, index);
        items.add(item);
    }

    RouteAnchor(Point2 pt, int index, RouteItem item, RouteItem item2) {
        this(pt, index);
        items.add(item);
        items.add(item2);
    }
}
