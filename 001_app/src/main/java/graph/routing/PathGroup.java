/*
 * Groups edge infos that share segments at one depth into path groups, recursing one depth deeper
 * for each group. sortAndSplit splits the items by the direction of their segment at this depth,
 * clusters each part by equal or overlapping ranges, and merges the two cluster lists into
 * buckets. groupPaths maps each edge to the cluster cells that hold it, then consumes clusters
 * cheapest first. For each chosen cluster, splitGroup commits a SegmentGroupDelegee and may return
 * a child PathGroup for the edges that continue past this depth.
 */
package graph.routing;

import app.layout.extras.FlowDirection;
import app.reflect.LayoutNodeList;
import app.reflect.Link;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

class PathGroup {
    final List items;
    final int depth;
    final HashSet visitedKeys;
    final boolean flagged;
    final GridInfo builder;

    PathGroup(final List items, final int depth, final GridInfo builder) {
        this.visitedKeys = new HashSet();
        this.items = items;
        this.depth = depth;
        this.builder = builder;
        // The constructor reads the first item, so items must be non-empty; flagged copies that
        // item's segment flag at this depth.
        this.flagged = ((EdgeInfoDelegee)items.get(0)).getSegment(depth).isFlagged();
    }

    /**
     * Returns the child groups built while consuming clusters cheapest first; each pass removes
     * the chosen cell, and splitGroup may remove further cells, so the loop ends once buckets is
     * empty.
     */
    LayoutNodeList groupPaths() {
        final boolean debug = RouterStage.DEBUG;
        final LayoutNodeList paths = new LayoutNodeList();
        final LayoutNodeList buckets = this.sortAndSplit();
        final HashMap edgesToClusters = new HashMap();
        Link bucketRef = buckets.firstCell();
        Cluster startCluster = null;
        boolean splitFirst = false;
        while (bucketRef != null) {
            startCluster = (Cluster)bucketRef.getValue();
            Cluster.prepare(startCluster);
            final Iterator members = startCluster.members.iterator();
            if (debug) {
                splitFirst = true;
                break;
            }

            // remember for each edge the list cells of all clusters containing it
            while (members.hasNext()) {
                EdgeInfoDelegee edge = (EdgeInfoDelegee)members.next();
                // Each edge keeps the list cells of every cluster that holds it, so that
                // splitGroup can reach the other clusters sharing that edge.
                List clusters;
                if (edgesToClusters.containsKey(edge)) {
                    clusters = (List)edgesToClusters.get(edge);
                } else {
                    clusters = new LayoutNodeList();
                    edgesToClusters.put(edge, clusters);
                }

                clusters.add(bucketRef);
            }

            bucketRef = bucketRef.next();
        }

        while (true) {
            if (!splitFirst) {
                if (buckets.size() <= 0) {
                    return paths;
                }

                final Link cheapest = findCheapest(buckets);
                startCluster = (Cluster)cheapest.getValue();
                if (debug) {
                    return buckets;
                }

                buckets.removeCell(cheapest);
            }

            splitFirst = false;
            final PathGroup child = splitGroup(startCluster, buckets, edgesToClusters);
            if (child != null) {
                paths.add(child);
                if (debug) {
                    return paths;
                }
            }
        }
    }

    /**
     * Detects whether any edge occurs twice among the cluster's members by relying on FocusTracker
     * equality in a set, returning on the first repeat.
     */
    private static boolean hasDuplicateNeighbors(final Cluster cluster) {
        final boolean debug = RouterStage.DEBUG;
        final HashSet neighborIds = new HashSet();
        for (final Object member : cluster.members) {
            final EdgeInfoDelegee edge = (EdgeInfoDelegee)member;
            if (!neighborIds.add(new FocusTracker(edge.getEdge())) && !debug) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds one segment group from a cluster of more than one member, links cell infos that start
     * or end at this depth to it, commits it when it gained segments, and removes queued clusters
     * that hold all of this cluster's edges.
     */
    private PathGroup splitGroup(final Cluster cluster, final LayoutNodeList buckets, final HashMap edgesToClusters) {
        final HashSet visited = new HashSet();
        final ArrayList queue = new ArrayList();
        final ArrayList remaining = new ArrayList();
        final List pathCellInfos = new ArrayList(5);
        final SegmentGroupDelegee grouping = new SegmentGroupDelegee(cluster.bounds, pathCellInfos);
        // dummyEdge is true when no edge repeats in the cluster, and it lowers the segment count
        // an edge needs to stay in remaining.
        final boolean dummyEdge = !hasDuplicateNeighbors(cluster);
        for (final Object member : cluster.members) {
            final EdgeInfoDelegee edgeInfo = (EdgeInfoDelegee)member;
            final RoutedSegment pathSegment = edgeInfo.getSegment(this.depth);
            // A single-member cluster adds nothing to the group or to remaining, but the clusters
            // sharing its edge are still queued below.
            if (cluster.members.size() > 1) {
                pathCellInfos.add(pathSegment);
                pathSegment.propagateRouteInfo(grouping);
                for (final Object info : edgeInfo.getCellInfos()) {
                    final EdgeCellInfoDelegee cellInfo = (EdgeCellInfoDelegee)info;
                    if (cellInfo.getStartSegment() != null && cellInfo.getStartDepth() == this.depth) {
                        cellInfo.setStartGroup(grouping);
                    }

                    if (cellInfo.getEndSegment() != null && cellInfo.getEndDepth() == this.depth) {
                        cellInfo.setEndGroup(grouping);
                    }
                }

                // the edge still has segments beyond the next depth
                if (edgeInfo.getSegmentCount() - 1 > (dummyEdge ? this.depth : this.depth + 1)) {
                    // Example: at depth 2, an edge with 4 segments gives 3 > 2, so it stays when
                    // dummyEdge is true, but 3 > 3 fails when it is false.
                    remaining.add(edgeInfo);
                }
            }

            // queue the other clusters sharing this edge
            final Iterator refs = ((List)edgesToClusters.get(edgeInfo)).iterator();
            while (refs.hasNext()) {
                final Link ref = (Link)refs.next();
                // The visited set keeps a cell from being queued twice when several edges lead to
                // it.
                if (ref.getValue() != cluster && visited.add(ref)) {
                    queue.add(ref);
                }
            }
        }

        if (grouping.getSegments().size() > 0) {
            grouping.commit();
        }

        // drop queued clusters that contain all edges of this cluster
        for (int i = 0; i < queue.size(); i++) {
            final Link ref = (Link)queue.get(i);
            // Removing these cells here means groupPaths never picks them later.
            if (((Cluster)ref.getValue()).containsAll(cluster.members)) {
                buckets.removeCell(ref);
            }
        }

        // A child group needs at least two continuing edges.
        return remaining.size() > 1 ? new PathGroup(remaining, this.depth + 1, this.builder) : null;
    }

    /**
     * Splits the items into those whose segment direction matches the first item's and all the
     * others, sorts both lists with FieldContext, clusters each list by range, and merges the
     * results into one bucket list.
     */
    private LayoutNodeList sortAndSplit() {
        final boolean debug = RouterStage.DEBUG;
        FlowDirection groupDirection = null;
        final ArrayList horizontallyOriented = new ArrayList(this.items.size());
        final ArrayList verticallyOriented = new ArrayList(this.items.size());
        Iterator iterator = this.items.iterator();

        while(iterator.hasNext()) {
            EdgeInfoDelegee edgeInfo = (EdgeInfoDelegee)iterator.next();
            FlowDirection direction = edgeInfo.getSegment(this.depth).getDirection();
            if (groupDirection == null) {
                groupDirection = direction;
            }

            // Directions are compared by identity, and the first item's direction defines the
            // first list.
            if (groupDirection == direction) {
                horizontallyOriented.add(edgeInfo);
                if (!debug) {
                    continue;
                }
            }

            verticallyOriented.add(edgeInfo);
            if (debug) {
                break;
            }
        }

        FieldContext comparator = new FieldContext(this);
        Collections.sort(horizontallyOriented, comparator);
        Collections.sort(verticallyOriented, comparator);
        final LayoutNodeList horizontalRegions = this.clusterByRegion(horizontallyOriented);
        final LayoutNodeList verticalRegions = this.clusterByRegion(verticallyOriented);
        return this.mergeGroups(horizontalRegions, verticalRegions);
    }

    private LayoutNodeList clusterByRegion(final ArrayList oriented) {
        final boolean debug = RouterStage.DEBUG;
        final LayoutNodeList clusters = new LayoutNodeList();
        Cluster currentRegion = null;
        int i = 0;
        while (i < oriented.size()) {
            final EdgeInfoDelegee edgeInfo = (EdgeInfoDelegee)oriented.get(i);
            // Only neighbors in sorted order are compared, so equal ranges must be adjacent after
            // sorting to land in the same cluster.
            final boolean sameRegion = currentRegion != null && currentRegion.bounds.sameAs(edgeInfo.getSegment(this.depth).getRange());
            if (sameRegion) {
                currentRegion.add(edgeInfo);
            }

            if (!sameRegion || debug) {
                currentRegion = new Cluster(this, edgeInfo);
                clusters.add(currentRegion);
            }

            ++i;
            if (debug) {
                break;
            }
        }

        Link current = clusters.firstCell();
        while (current != null) {
            if (debug) {
                return clusters;
            }

            final Cluster region = (Cluster)current.getValue();
            final MaxSizer size = region.bounds;
            Link ref = clusters.firstCell();
            // Each cluster is compared only with the clusters before it, so each pair is checked
            // once, with the later cluster acting as region.
            while (ref != current) {
                final Cluster sibling = (Cluster)ref.getValue();
                final MaxSizer siblingBounds = sibling.bounds;
                if (size.contains(siblingBounds)) {
                    region.addAll(sibling.members);
                } else if (size.overlaps(siblingBounds, 1.0E-6)) {
                    // add a cluster for the overlap unless an equal region follows already
                    final MaxSizer aggregateSize = MaxSizer.intersection(size, siblingBounds);
                    boolean mergeable = false;
                    Link tail = current.next();
                    // The scan stops at the first following cluster that starts more than 1e-6
                    // after the intersection's min or ends more than 1e-6 before its max. Example:
                    // for an intersection of [2,5], [1,6] continues the scan and [3,6] stops it.
                    // The new cluster is inserted at the stop, or appended when no cluster stops
                    // the scan, so the outer loop visits it later.
                    while (tail != null) {
                        final MaxSizer compactness = ((Cluster)tail.getValue()).bounds;
                        if (compactness.getMin() > aggregateSize.getMin() + 1.0E-6 || compactness.getMax() < aggregateSize.getMax() - 1.0E-6) {
                            break;
                        }

                        if (compactness.sameAs(aggregateSize)) {
                            mergeable = true;
                            break;
                        }

                        tail = tail.next();
                    }

                    if (!mergeable) {
                        final Cluster anchorCluster = new Cluster(this, region, sibling, aggregateSize);
                        if (tail == null) {
                            clusters.append(anchorCluster);
                        } else {
                            clusters.insertBefore(anchorCluster, tail);
                        }
                    }
                }

                ref = ref.next();
            }

            current = current.next();
        }

        return clusters;
    }

    /**
     * Walks both lists from the end. When bounds are equal, the first-list cluster absorbs the
     * second-list cluster. A second-list cluster that contains a first-list cluster takes its
     * members and is kept. A contained second-list cluster is folded into the first-list cluster,
     * and an overlap yields an intersection cluster unless visitedKeys holds that intersection.
     * The whole first list is appended last.
     */
    private LayoutNodeList mergeGroups(final LayoutNodeList horizontal, final LayoutNodeList vertical) {
        final boolean debug = RouterStage.DEBUG;
        final LayoutNodeList result = new LayoutNodeList();
        Link verticalRef = vertical.lastCell();
        while (verticalRef != null) {
            if (debug) {
                return horizontal;
            }

            final Cluster b = (Cluster)verticalRef.getValue();
            final MaxSizer bSize = b.bounds;
            Link horizontalRef = horizontal.lastCell();
            while (horizontalRef != null) {
                final Cluster a = (Cluster)horizontalRef.getValue();
                final MaxSizer aSize = a.bounds;
                if (aSize.sameAs(bSize)) {
                    a.absorb(b);
                    break;
                }

                if (bSize.contains(aSize)) {
                    b.addAll(a.members);
                    result.add(b);
                    break;
                }

                if (aSize.contains(bSize)) {
                    a.addAll(b.members);
                } else if (aSize.overlaps(bSize, 1.0E-6)) {
                    final MaxSizer combined = MaxSizer.intersection(aSize, bSize);
                    if (!this.visitedKeys.contains(combined)) {
                        result.add(new Cluster(this, a, b, combined));
                    }
                }

                horizontalRef = horizontalRef.previous();
                // A second-list cluster that was neither absorbed nor found to contain a
                // first-list cluster is kept once the inner scan runs out.
                if (horizontalRef == null) {
                    result.add(b);
                }
            }

            verticalRef = verticalRef.previous();
        }

        result.appendList(horizontal);
        return result;
    }

    /**
     * Scans linearly for the lowest Cluster.cost(); the strict comparison keeps the first of equal
     * costs, and the result stays null if no cost is below Double.MAX_VALUE.
     */
    private Link findCheapest(final LayoutNodeList buckets) {
        final boolean debug = RouterStage.DEBUG;
        double minCost = Double.MAX_VALUE;
        Link cheapest = null;
        Link ref = buckets.firstCell();
        while (ref != null) {
            if (debug) {
                return ref;
            }

            final double currentCost = ((Cluster)ref.getValue()).cost();
            if (currentCost < minCost) {
                minCost = currentCost;
                cheapest = ref;
            }

            ref = ref.next();
        }

        return cheapest;
    }
}
