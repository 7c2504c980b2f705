/*
 * Handles pairs of endpoints and acts only when exactly one of the two is a group. It measures the
 * gap between the two boxes in steps of a fifth of the configured spacing. When the gap is at most
 * five steps, it stores the smallest step count seen for the non-group node and marks that node in
 * the subset finder's selected nodes.
 */
package layout.organic.cage;

import app.geom.hull.Rect;
import app.geom.hull.Visitor;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.Mapping;

/**
 * A visitor that, for each pair of a group endpoint and a non-group endpoint,
 * stores a step count for the non-group node if both are close to each other,
 * and marks that node in the selected nodes of the subset finder.
 */
class SplitEndpointListener implements Visitor {
    private final Mapping stepCounts;
    private final LayoutGraph2 graph;
    private final double spacing;
    private final SubsetFinder subsetFinder;

    SplitEndpointListener(SubsetFinder subsetFinder, LayoutGraph2 graph, double spacing, Mapping stepCounts) {
        this.subsetFinder = subsetFinder;
        // This is the step length, so a spacing of 50 gives steps of 10.
        this.spacing = spacing / 5.0;
        this.stepCounts = stepCounts;
        this.graph = graph;
    }

    // visitor implementation

    public void visit(Object da, Object db) {
        SplitEndpoint a = (SplitEndpoint) da;
        SplitEndpoint b = (SplitEndpoint) db;

        if ((SplitEndpoint.isGroup(a) && !SplitEndpoint.isGroup(b)) ||
            (!SplitEndpoint.isGroup(a) && SplitEndpoint.isGroup(b))) {
            LayoutNode nonGroup = SplitEndpoint.nodeOf(SplitEndpoint.isGroup(a) ? b : a);
            double dist = boundsDistance(a, b);
            // Counts at least one step even for touching boxes; a gap of 23 with step 10 gives
            // ceil(2.3) = 3.
            double parts = Math.max(1.0, Math.ceil(dist / spacing));

            // Five steps of a fifth each means the gap is within the configured spacing.
            if (parts <= 5.0) {
                // -1 marks a node that has no count yet, so the first close group sets the count
                // directly and later groups can only lower it.
                if (stepCounts.getInt(nonGroup) == -1) {
                    stepCounts.set(nonGroup, (int)parts);
                    if (OrganicLayouter.SINGLE_PASS) {
                        stepCounts.set(nonGroup, Math.min(stepCounts.getInt(nonGroup), (int)parts));
                    }
                } else {
                    stepCounts.set(nonGroup, Math.min(stepCounts.getInt(nonGroup), (int)parts));
                }

                // The selected-nodes map may be absent, in which case only the count is stored.
                if (SubsetFinder.getSelectedNodes(subsetFinder) != null) {
                    SubsetFinder.getSelectedNodes(subsetFinder).set(nonGroup, true);
                }
            }
        }
    }

    private double boundsDistance(SplitEndpoint a, SplitEndpoint b) {
        // Group endpoints use the graph's current bounds for their node, while non-group endpoints
        // use their stored rectangle.
        Rect rect = (SplitEndpoint.isGroup(a) ? graph.getBounds(SplitEndpoint.nodeOf(a)) : SplitEndpoint.boundsOf(a));
        Rect rect2 = (SplitEndpoint.isGroup(b) ? graph.getBounds(SplitEndpoint.nodeOf(b)) : SplitEndpoint.boundsOf(b));
        return rect.distanceTo(rect2);
    }
}
