/*
 * Pairs a line segment with the points reached from it, and exposes the segment's bounds as the
 * node rectangle that NodeSource requires.
 */
package graph.routing;

import app.geom.hull.LineSegment;
import app.geom.hull.NodeSource;
import app.geom.hull.Point2;
import app.geom.hull.Rect;
import app.reflect.LayoutNodeList;

class PathCollector implements NodeSource {
    private final LineSegment source;
    private LayoutNodeList paths;

    PathCollector(final LineSegment source) {
        this.source = source;
    }

    public Rect getNode() {
        return this.source.getBounds();
    }

    LineSegment getSource() {
        return this.source;
    }

    void addPath(final Point2 destination) {
        if (null != destination) {
            // The list is created only when the first non-null point arrives, so getPaths returns
            // null until then.
            if (null == this.paths) {
                this.paths = new LayoutNodeList();
            }

            this.paths.add(destination);
        }
    }

    LayoutNodeList getPaths() {
        return this.paths;
    }
}
