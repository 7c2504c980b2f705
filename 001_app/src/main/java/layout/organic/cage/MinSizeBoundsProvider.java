/*
 * Wraps another bounds provider so that a group without children still gets bounds of at least 1
 * by 1, centered on the group node. Groups with children get the delegate's bounds unchanged.
 */
package layout.organic.cage;

import app.layout.extras.LayoutGraph2;
import app.layout.grouping.GroupBoundsProvider;
import app.reflect.LayoutNode;
import app.reflect.TNodeList;

import java.awt.geom.Rectangle2D;

final class MinSizeBoundsProvider implements GroupBoundsProvider {
    private final GroupBoundsProvider delegate;

    public MinSizeBoundsProvider(GroupBoundsProvider delegate) {
        this.delegate = delegate;
    }

    public Rectangle2D computeBounds(LayoutGraph2 graph, LayoutNode node, TNodeList children) {
        if (children.isEmpty()) {
            Rectangle2D bounds = delegate.computeBounds(graph, node, children);
            double cx = graph.getCenterX(node);
            double cy = graph.getCenterY(node);

            // The delegate's rectangle is changed in place, so a 0 by 0 result for a node centered
            // at (10,20) becomes (9.5, 19.5, 1, 1).
            double w = Math.max(1.0, bounds.getWidth());
            double h = Math.max(1.0, bounds.getHeight());

            bounds.setFrame(cx - w * 0.5, cy - h * 0.5, w, h);
            return bounds;
        } else {
            return delegate.computeBounds(graph, node, children);
        }
    }
}
