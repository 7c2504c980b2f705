/*
 * Chooses a GroupingData for one end of an edge and counts down how often each registered
 * candidate may still be chosen. Registered candidates come from LabelResult objects, wrapped in
 * GraphView objects that are kept sorted by CandidateComparator and indexed by placement.
 * selectBest gathers the end's candidates, keeps those that match its direction filter and anchor,
 * and takes the lowest-cost one still available. It falls back to the sorted registered order, or
 * to an offset computed by ValueRenderer.
 */
package app.layout.extras;

import app.geom.hull.Point2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.ValueReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

class Selector {

  /**
   * Holds the views still available, in sorted order. pickBest removes a view once its count
   * reaches zero, and orderCandidates follows this order.
   */
  private final LayoutNodeList candidates;
  // placement -> GraphView
  private final HashMap indexByKey;

  public Selector() {
    this(null);
  }

  private Selector(Iterator it) {
    candidates = new LayoutNodeList();
    indexByKey = new HashMap();
    // With no iterator both containers stay empty. orderCandidates then returns its input
    // unchanged and pickBest consumes nothing.
    if (it != null) {
      while (it.hasNext()) {
        LabelResult lb = (LabelResult) it.next();
        GraphView lbView =
                new GraphView(lb, null);
        candidates.add(lbView);
        // The rest of the class casts placements to GroupingData and looks views up by them.
        indexByKey.put(lb.getPlacement(), lbView);
      }
      candidates.sort(new CandidateComparator(null));
    }
  }

  /**
   * Selects the grouping data for one end of the given edge.
   */
  private GroupingData selectBest(LayoutEdge e, boolean rightmost,
                                  LayoutGraph2 g, EdgeContext zd) {
    // rightmost true selects the target end and false the source end, for the filter, the anchor
    // and the candidates alike.
    GroupingInfo dirFilter = directionFilter(e, g, rightmost);
    Point2 anchor = (Point2)
            (rightmost ? EdgeContext.getTargetAnchors(zd).get(e) :
                    EdgeContext.getSourceAnchors(zd).get(e));
    if (anchor == null)
      anchor = ValueRenderer.findAnchorPointStatic
              (e, g, rightmost);

    Collection all = collectNeighbors(e, g, rightmost, zd);
    // When there are no candidates at all, the offset is computed instead of selected.
    if (all == null || all.isEmpty())
      return ValueRenderer.computeEdgeOffsetStatic
              (dirFilter, g, e, rightmost, zd);

    Collection matching = filterCandidates(all, dirFilter, anchor);
    // If nothing passes the strict filter, any candidate is taken in sorted registered order. A
    // computed offset is used only when none remains available.
    if (matching.isEmpty()) {
      // strict match failed, try with lookup of any order
      GroupingData alt = pickBest(orderCandidates(all));
      if (alt == null)
        return ValueRenderer.computeEdgeOffsetStatic
                (dirFilter, g, e, rightmost, zd);
      return alt;
    } else if (dirFilter == null &&
            EdgeContext.isReuseRequested(zd, e, rightmost)) {
      GroupingData alt = pickBest(orderCandidates(all));
      if (alt != null)
        return alt;
    }
    return pickBest(matching);
  }

  private static GroupingInfo directionFilter
          (LayoutEdge e, LayoutGraph2 g,
           boolean toTail) {
    return toTail ? GroupingInfo.forTarget(g, e) :
            GroupingInfo.forSource(g, e);
  }

  /**
   * Keeps the candidates that match the given filter and anchor.
   */
  private Collection filterCandidates
  (Collection candidateSet, GroupingInfo filter,
   Point2 anchor) {
    Collection matching = new ArrayList();
    Iterator it = candidateSet.iterator();
    while (it.hasNext()) {
      GroupingData data = (GroupingData) it.next();
      if (filter != null &&
              !matches(data,
                      filter, anchor)) {
        continue;
      }
      matching.add(data);
    }
    return matching;
  }

  private Collection orderCandidates(Collection matching) {
    // consolidate
    Collection data2 = new ArrayList();
    if (candidates.isEmpty())
      return matching;
    else {
      HashSet matchSet = new HashSet(matching);
      Iterator it = candidates.iterator();
      while (it.hasNext()) {
        GraphView view = (GraphView) it.next();
        GroupingData data = GraphView.getData(view);
        if (!matchSet.contains(data))
          continue;
        data2.add(data);
      }
    }
    return data2;
  }


  private boolean matches
          (GroupingData data, GroupingInfo filter,
           Point2 anchor) {
    int rightist = data.getDepth((byte) 0);
    // The corner is read only when the data has one; otherwise 0 is used, which cannot pass a
    // fixed-corner test because that test also requires hasCorner.
    double anchorX = data.hasCorner() ?
            data.getCornerX((byte) 0, 4) : 0d;
    double anchorY = data.hasCorner() ?
            data.getCornerY((byte) 0, 4) : 0d;

    // Coordinates are compared with exact double equality. Example: a fixed-corner filter with
    // anchor (3, 7) and depth 2 accepts data with corner (3, 7) and depth 2, or any depth if the
    // filter allows any depth.
    boolean cornerMatch = !filter.isCornerFixed() ||
            (data.hasCorner() &&
                    anchorX == anchor.x &&
                    anchorY == anchor.y);

    boolean nestMatch = filter.isAnyDepth() ||
            (rightist == filter.getDepth());

    return cornerMatch && nestMatch;
  }

  /**
   * Chooses the candidate with the lowest cost that still has
   * remaining uses and consumes one of them.
   */
  private GroupingData pickBest(Collection matching) {
    GroupingData nearest = null;
    GraphView view;
    // Maximizing the negated cost picks the lowest cost. The strict > keeps the first of equal
    // costs, so costs 5, 2, 2 select the first 2.
    double dist = -Double.MAX_VALUE;
    Iterator it = matching.iterator();
    while (it.hasNext()) {
      GroupingData data2 = (GroupingData) it.next();
      view = (GraphView) indexByKey.get(data2);
      // Data with no registered view is always eligible and is never consumed.
      if (view != null && view.count <= 0)
        continue;
      double diff = -data2.getCost();
      if (diff > dist) {
        dist = diff;
        nearest = data2;
      }
    }
    // If every candidate was skipped, nearest is null and the method returns null.
    view = (GraphView) indexByKey.get(nearest);
    // decrement remaining count of the selected candidate
    if (view != null) {
      --view.count;
      if (view.count <= 0)
        candidates.remove(view);
    }

    return nearest;
  }

  private static Collection collectNeighbors
          (LayoutEdge e, LayoutGraph2 g, boolean rightmost,
           EdgeContext zd) {
    ValueReader edgePairs = (rightmost ?
            zd.getTargetCandidates() :
            zd.getSourceCandidates());
    Collection hasCandidates = null;
    if (edgePairs != null)
      hasCandidates = (Collection) edgePairs.get(e);

    // An empty or missing per-edge collection falls back to the placements in the end node's
    // PortCandidateSet. If the node has no such set, the null or empty collection is returned.
    if (hasCandidates == null ||
            hasCandidates.isEmpty()) {
      // fall back to the candidate set of the end node
      PortCandidateSet unit =
              lookupCandidateSet(rightmost ?
                      e.target() :
                      e.source(), g);
      if (unit != null) {
        hasCandidates = new ArrayList();
        Iterator it = unit.iterator();
        while (it.hasNext()) {
          LabelResult lb = (LabelResult) it.next();
          hasCandidates.add(lb.getPlacement());
        }
      }
    }

    return hasCandidates;
  }

  private static PortCandidateSet lookupCandidateSet
          (LayoutNode n, LayoutGraph2 g) {
    ValueReader unitsRead =
            g.accessor(PortCandidateSet.DP_KEY);
    if (unitsRead != null)
      return (PortCandidateSet) unitsRead.
              get(n);
    return null;
  }

  static GroupingData selectFor(Selector t,
                                LayoutEdge e, boolean rightmost,
                                LayoutGraph2 g,
                                EdgeContext zd) {
    return t.selectBest(e, rightmost, g, zd);
  }

  Selector(Iterator it, ConstructorMarker marker) {
    this(it);
  }

}
