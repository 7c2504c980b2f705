package diagram.view;

import app.reflect.EdgeCursor;
import app.reflect.LayoutNode;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/** Helpers the view animations share. */
final class AnimationUtil {
    /** The mode an edge animation runs in unless told otherwise. */
    static final int DEFAULT_MODE = 0;

    private AnimationUtil() {
    }

    /** While a node is animated, the edges at it are repainted with it. */
    static void attachOverlays(final Diagram node, final OverlayManager overlays) {
        final LayoutNode v = node.getNode();
        // A node without a graph, or one not in a Graph2, has no edge realizers, so there is
        // nothing to add.
        if (v == null || !(v.getGraph() instanceof Graph2)) {
            return;
        }
        final Graph2 g = (Graph2) v.getGraph();
        for (EdgeCursor ec = v.edges(); ec.ok(); ec.next()) {
            // Adds the realizer of every edge at the node, so detachOverlays must later be called
            // for the same node.
            overlays.addRenderer(g.getRealizer(ec.edge()));
        }
    }

    static void detachOverlays(final Diagram node, final OverlayManager overlays) {
        final LayoutNode v = node.getNode();
        if (v == null || !(v.getGraph() instanceof Graph2)) {
            return;
        }
        final Graph2 g = (Graph2) v.getGraph();
        for (EdgeCursor ec = v.edges(); ec.ok(); ec.next()) {
            overlays.removeRenderer(g.getRealizer(ec.edge()));
        }
    }

    /** The part of the world the view shows (the painter is fitted into it). */
    static Rectangle2D computeFitTarget(final BoundedPainter painter, final Rectangle bounds, final Canvas view) {
        // Neither painter nor bounds is read. The result is the view's visible area in world
        // coordinates, from its top-left corner to its bottom-right corner.
        final double x = view.toWorldX(0), y = view.toWorldY(0);
        return new Rectangle2D.Double(x, y, view.toWorldX(view.getWidth()) - x, view.toWorldY(view.getHeight()) - y);
    }
}
