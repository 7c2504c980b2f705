/*
 * Reports overlaps between pairs of Obstacle2 objects to the owning BaseSearch. Each visit finds
 * the type 2 obstacle of the pair, whose label is read through getLabel, and treats the other
 * obstacle as the target. Type 0 and 3 targets are nodes, type 2 targets are other labels, and any
 * other type is an edge segment. Each case calls a matching owner.add...Overlap method or a static
 * BaseSearch dynamic cost method. A pair with no type 2 obstacle reports nothing.
 */
package chart.label.placement;

import app.geom.hull.Constraint;
import app.geom.hull.LineSegment;
import app.geom.hull.Rect;
import app.geom.hull.Visitor;
import app.layout.extras.LabelLayoutBase;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import graph.layout.Flags;

/**
 * Visitor that reports overlaps between a label obstacle and another obstacle to the search.
 */
class CostUpdater implements Visitor {
    /**
     * The search that receives every overlap; its labelToNode, itemIndex, conflictGraph and
     * edgeWeights maps are also read here.
     */
    private final BaseSearch owner;
    
    /** used for abort checks */
    private final Flags flags;

    /**
     * Initialize an updater with the search that uses it.
     *
     * @param owner the search to report to
     */
    public CostUpdater(BaseSearch owner) {
        this.owner = owner;
        // Needs owner.layoutGraph to be set before this updater is built.
        flags = Flags.get(owner.layoutGraph);
    }

    /**
     * Called for a pair of overlapping obstacles. If one of them is a label, the overlap
     * with the other one is reported to the search.
     *
     * @see app.geom.hull.Visitor#visit(Object, Object)
     */
    public void visit(Object left, Object right) {
        // Unlike NodeLinker, the abort check runs on every call.
        flags.check();

        Obstacle2 hull = (Obstacle2) left, other = (Obstacle2) right;
        LabelLayoutBase source, target;
        Obstacle2 source2, target2;
        source = target = null;
        source2 = target2 = null;

        // If both obstacles are type 2, the left one becomes the source.
        if (hull.getType() == 2) {
            source2 = hull;
            target2 = other;
        } else if (other.getType() == 2) {
            source2 = other;
            target2 = hull;
        }

        if (source2 != null) {
            source = source2.getLabel();

            if (target2.getType() == 0) {
                // A label without an owner, or one belonging to this same node, is never charged
                // for overlapping it.
                if ((source2.getOwner() == null) ||
                    (source2.getOwner() == target2.getOwner())) {
                    return;
                }

                Rect targetBounds = target2.getBounds();

                // A real overlap within the 0.001 tolerance is reported and ends the call, so
                // dynamic node cost is only added for near misses.
                if (Constraint.intersects(source.getBox(), targetBounds, 0.001)) {
                    owner.addNodeOverlap( source,
                        (LayoutNode) target2.getOwner(), targetBounds);
                    return;
                }

                // Dynamic cost needs both the search setting and per-obstacle dynamic info.
                if (!BaseSearch.hasDynamicCosts(owner) ||
                        source2.getDynamicInfo() == null) return;

                BaseSearch.addDynamicNodeCost( owner, source,
                    source2.getDynamicInfo(), (LayoutNode) target2.getOwner(), targetBounds );
                return;
            }

            if (target2.getType() == 3) {
                if ((source2.getOwner() == null) ||
                    (source2.getOwner() == target2.getOwner())) {
                    return;
                }

                owner.addAreaOverlap( source, (LayoutNode) target2.getOwner(),
                    target2.getBounds());
                return;
            }

            if (target2.getType() == 2) {
                target = target2.getLabel();

                LayoutNode n1 = (LayoutNode) owner.labelToNode.get( source );
                LayoutNode n2 = (LayoutNode) owner.labelToNode.get( target );

                // Integer.equals compares values, so two candidates of one item never conflict.
                if (((Integer) owner.itemIndex.get(n1)).equals( ((Integer) owner.itemIndex.get( n2 ) ) ) ) {
                    // candidates of the same item do not conflict
                    return;
                }

                LayoutEdge e;
                e = owner.conflictGraph.getEdge( n1, n2);
                // The overlap is recorded even when both labels share an owner; only the dynamic
                // cost below is skipped then.
                owner.addLabelOverlap( source, target, e);

                if (target2.getOwner() == source2.getOwner()) {
                    return;
                }

                double weight = owner.edgeWeights.getDouble( e);
                BaseSearch.addDynamicLabelCost(owner, source, target, weight);
                return;
            }

            // Every remaining type is taken as an edge, with its segment as the shape.
            LayoutEdge e = (LayoutEdge) target2.getOwner();
            LineSegment lineseg = target2.getShape();

            if (Constraint.intersectsSegment(source.getBox(), lineseg, 0.001)) {
                owner.addEdgeOverlap(source, e, lineseg);
                return;
            }

            // As with nodes, dynamic edge cost applies only when the box does not touch the
            // segment.
            if (BaseSearch.hasDynamicCosts(owner)) {
                if (target2.getOwner() == source2.getOwner() ||
                    source2.getDynamicInfo() == null) return;

                BaseSearch.addDynamicEdgeCost(owner, source,
                    source2.getDynamicInfo(), lineseg);
            }
        }
    }
}
