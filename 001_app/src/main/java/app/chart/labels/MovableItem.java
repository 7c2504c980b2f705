/*
 * Lets nodes, edge routes and two kinds of labels be handled alike as a NodeSource. Each instance
 * holds the wrapped object, an optional owner in context, and a kind byte that selects how every
 * method behaves. Geometry is read from the host's graph on each call, so bounds follow the
 * graph's current state. move writes back to the graph only for the route and node kinds, while
 * getNode and intersects work for all kinds, with labels placed through their label model.
 */
package app.chart.labels;

import app.geom.hull.NodeSource;
import app.geom.hull.PointPath;
import app.geom.hull.PointCursor;
import app.geom.hull.Point2;
import app.geom.hull.Rect;
import app.geom.hull.SegmentIterator;
import app.layout.extras.EdgeLabelLayout2;
import app.layout.extras.LayoutBox;
import app.layout.extras.NodeLabelLayout2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;

/**
 * Wraps a node, an edge path, a node label or an edge label so that it can
 * be measured and moved.
 */
class MovableItem implements NodeSource {
    /**
     * Kind values, going by the casts in getNode: 0 is a node, 1 an edge route, 2 a node label
     * owned by a node, and 3 an edge label owned by an edge.
     */
    final static byte TYPE_NODE = 0;
    final static byte TYPE_PATH = 1;
    final static byte TYPE_EDGE = 2;
    final static byte TYPE_LABEL = 3;
    private final ItemHost host;
    Object item;
    /**
     * Owner of a label item: a LayoutEdge for TYPE_LABEL and a LayoutNode for TYPE_EDGE. getNode
     * does not read it for the other kinds.
     */
    Object context;
    byte kind;

    MovableItem(ItemHost host, Object item, Object context, byte kind) {
        this.host = host;
        this.item = item;
        this.context = context;
        this.kind = kind;
    }

    /**
     * True for both label kinds.
     */
    public boolean isEdgeOrLabel() {
        return kind == TYPE_EDGE || kind == TYPE_LABEL;
    }

    public void move(double dx, double dy) {
        boolean useBreak = LayoutFlags.stopAfterFirst;
        // A route is moved by copying every point, shifted by (dx,dy), into a new list and setting
        // that list as the edge's bends.
        if (kind == TYPE_PATH) {
            PointPath route = ItemHost.getGraph(host).getEdgePoints((LayoutEdge) item);
            LayoutNodeList shifted = new LayoutNodeList();
            PointCursor points = route.points();
            while (points.hasNext()) {
                Point2 point = points.current();
                shifted.add(new Point2(point.x + dx, point.y + dy));
                points.advance();
                if (useBreak) return;
            }
            ItemHost.getGraph(host).setEdgeBends((LayoutEdge) item, shifted);
            return;
        }
        // A node is moved through its position; the label kinds have no branch, so move leaves
        // them unchanged.
        if (kind == TYPE_NODE) {
            Point2 position = ItemHost.getGraph(host).getNodePosition((LayoutNode) item);
            ItemHost.getGraph(host).setNodeLocation((LayoutNode) item, new Point2(position.x + dx, position.y + dy));
        }
    }

    public Rect getNode() {
        boolean useBreak = LayoutFlags.stopAfterFirst;
        // A route's bounds are the box around all of its points; for example, points (0,0), (4,1)
        // and (2,3) give Rect(0,0,4,3).
        if (kind == TYPE_PATH) {
            double minX = Double.MAX_VALUE;
            double minY = Double.MAX_VALUE;
            double maxX = -Double.MAX_VALUE;
            double maxY = -Double.MAX_VALUE;
            PointCursor points = ItemHost.getGraph(host).getEdgeRoute((LayoutEdge) item).points();
            while (points.hasNext()) {
                Point2 point = points.current();
                minX = Math.min(minX, point.x);
                minY = Math.min(minY, point.y);
                maxX = Math.max(maxX, point.x);
                maxY = Math.max(maxY, point.y);
                points.advance();
                if (useBreak) break;
            }
            return new Rect(minX, minY, maxX - minX, maxY - minY);
        }
        // An edge label is placed by its label model from the label size, the edge's candidate
        // list, the boxes of both end nodes and the model parameter. The bounds of that placement
        // are returned.
        if (kind == TYPE_LABEL) {
            LayoutEdge edge = (LayoutEdge) context;
            EdgeLabelLayout2 label = (EdgeLabelLayout2) item;
            return label.getLabelModel().positionLabel(label.getOrientedBox().getSize(), ItemHost.getGraph(host).getCandidateList(edge), ItemHost.getGraph(host).getBox(edge.getSource()), ItemHost.getGraph(host).getBox(edge.getTarget()), label.getModelParameter()).getBounds();
        }
        // A node label is placed the same way, against the box of its owner node.
        if (kind == TYPE_EDGE) {
            LayoutNode node = (LayoutNode) context;
            NodeLabelLayout2 label = (NodeLabelLayout2) item;
            return label.getLabelModel().positionLabel(label.getOrientedBox().getSize(), ItemHost.getGraph(host).getBox(node), label.getModelParameter()).getBounds();
        } else {
            // A plain node uses the box stored for it in the graph.
            LayoutBox box = ItemHost.getGraph(host).getBox(item);
            return new Rect(box.getX(), box.getY(), box.getWidth(), box.getHeight());
        }
    }

    public boolean intersects(Rect bounds) {
        boolean useBreak = LayoutFlags.stopAfterFirst;
        // A route counts as hit when any of its segments crosses the bounds; every other kind
        // compares rectangles through getNode.
        if (kind == TYPE_PATH) {
            SegmentIterator segments = ItemHost.getGraph(host).getEdgeRoute((LayoutEdge) item).segments();
            while (segments.hasNext()) {
                boolean hit = segments.next().crosses(bounds);
                if (useBreak) return hit;
                if (hit) return true;
                segments.advance();
                if (useBreak) break;
            }
            return false;
        } else {
            return Rect.intersects(bounds, this.getNode());
        }
    }
}
