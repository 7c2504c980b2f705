/*
 * Visits pairs of EdgeEndpoints and groups those whose segments are axis-parallel and that share
 * an endpoint datum. Pairs that meet at a common point, one horizontal and one vertical, go into a
 * set keyed by that point. That set lives in forwardGroups when the first segment is horizontal
 * and in reverseGroups otherwise. Every such pair with a shared datum also adds both shapes to the
 * set keyed by that datum in endpointGroups. All three maps are the caller's and are filled in
 * place across calls.
 */
package app.layout.extras;

import app.geom.hull.LineSegment;
import app.geom.hull.Point2;
import app.geom.hull.Visitor;

import java.util.HashMap;
import java.util.HashSet;

class IntersectionGrouper implements Visitor {
    private final HashMap forwardGroups;
    private final HashMap reverseGroups;
    private final HashMap endpointGroups;

    IntersectionGrouper(HashMap forwardGroups, HashMap reverseGroups, HashMap endpointGroups) {
        this.forwardGroups = forwardGroups;
        this.reverseGroups = reverseGroups;
        this.endpointGroups = endpointGroups;
    }

    public void visit(Object firstItem, Object secondItem) {
        int flag = LayoutGraph2.debugFlag;
        EdgeEndpoints first = (EdgeEndpoints)firstItem;
        EdgeEndpoints second = (EdgeEndpoints)secondItem;
        LineSegment firstSegment = EdgeEndpoints.sourceOf(first);
        LineSegment secondSegment = EdgeEndpoints.sourceOf(second);
        // Both orientation tests use the segment that sourceOf returns for each item.
        boolean firstHorizontal = GeometryUtil.isHorizontal(firstSegment);
        boolean secondHorizontal = GeometryUtil.isHorizontal(secondSegment);
        boolean firstVertical = GeometryUtil.isVertical(firstSegment);
        boolean secondVertical = GeometryUtil.isVertical(secondSegment);
        // Only pairs where both segments are axis-parallel go on; any diagonal segment is skipped.
        // Parallel pairs find no joint below but still join the endpoint groups.
        if (!firstHorizontal && !firstVertical || !secondHorizontal && !secondVertical) {
            return;
        }

        Point2 firstSource = firstSegment.getSource();
        Point2 firstTarget = firstSegment.getTarget();
        Point2 secondSource = secondSegment.getSource();
        Point2 secondTarget = secondSegment.getTarget();
        Object sharedData;
        found: {
            // Looks for a datum of the first item equal to either datum of the second; the first
            // item's source datum is tried before its target datum.
            if (EdgeEndpoints.sourceDataOf(first) != null && EdgeEndpoints.sourceDataOf(first).equals(EdgeEndpoints.sourceDataOf(second)) || EdgeEndpoints.sourceDataOf(first) != null && EdgeEndpoints.sourceDataOf(first).equals(EdgeEndpoints.targetDataOf(second))) {
                sharedData = EdgeEndpoints.sourceDataOf(first);
                if (flag == 0) {
                    break found;
                }
            }

            if (EdgeEndpoints.targetDataOf(first) != null && EdgeEndpoints.targetDataOf(first).equals(EdgeEndpoints.sourceDataOf(second)) || EdgeEndpoints.targetDataOf(first) != null && EdgeEndpoints.targetDataOf(first).equals(EdgeEndpoints.targetDataOf(second))) {
                sharedData = EdgeEndpoints.targetDataOf(first);
                if (flag != 0) {
                    sharedData = null;
                }
            } else {
                // Without a common datum, the pair is left out of every map.
                sharedData = null;
            }
        }

        if (sharedData != null) {
            HashSet group;
            Point2 joint = null;
            // Two horizontal or two vertical segments get no joint. Because both segments are
            // axis-parallel here, a non-parallel pair is one horizontal and one vertical segment.
            if (!GeometryUtil.isParallel(firstSegment, secondSegment)) {
                // The joint is a point where both segments start or end. The first segment's
                // source is tried first, so a pair sharing both points is keyed by that source.
                if (firstSource.equals(secondSource) || firstSource.equals(secondTarget)) {
                    joint = firstSource;
                }

                if (joint == null && (firstTarget.equals(secondSource) || firstTarget.equals(secondTarget))) {
                    joint = firstTarget;
                }
            }

            if (joint != null) {
                do {
                    // The first segment's orientation picks the map; a vertical first segment uses
                    // reverseGroups.
                    if (firstHorizontal) {
                        if (this.forwardGroups.containsKey(joint)) {
                            group = (HashSet)this.forwardGroups.get(joint);
                            if (flag == 0) {
                                break;
                            }
                        }

                        group = new HashSet();
                        this.forwardGroups.put(joint, group);
                        if (flag == 0) {
                            break;
                        }
                    }

                    if (this.reverseGroups.containsKey(joint)) {
                        group = (HashSet)this.reverseGroups.get(joint);
                        if (flag == 0) {
                            break;
                        }
                    }

                    group = new HashSet();
                    this.reverseGroups.put(joint, group);
                } while(false);

                // Sets hold the EdgeEndpoints objects, so visiting the same pair again adds
                // nothing.
                group.add(first);
                group.add(second);
            }

            do {
                // Reuses the set for this datum or creates it on first use.
                if (this.endpointGroups.containsKey(sharedData)) {
                    group = (HashSet)this.endpointGroups.get(sharedData);
                    if (flag == 0) {
                        break;
                    }
                }

                group = new HashSet();
                this.endpointGroups.put(sharedData, group);
            } while(false);

            // Endpoint groups hold the shapes, not the EdgeEndpoints themselves.
            group.add(EdgeEndpoints.shapeOf(first));
            group.add(EdgeEndpoints.shapeOf(second));
        }

    }
}
