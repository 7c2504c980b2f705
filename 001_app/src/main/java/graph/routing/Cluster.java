package graph.routing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Edges whose segments at one depth share a channel range: the members and the range. Its cost,
 * by which the narrowest region is split first, is the range's width.
 */
public class Cluster {
  private final PathGroup group;
  public List members = new ArrayList();
  public MaxSizer bounds;

  /** The cluster of one edge, over the range of its segment at the group's depth. */
  public Cluster(PathGroup group, EdgeInfoDelegee edge) {
    this.group = group;
    members.add(edge);
    Bounds r = edge.getSegment(group.depth).getRange();
    // A new MaxSizer with the segment's range, so changing the cluster's bounds leaves the
    // segment's range alone.
    bounds = new MaxSizer(r.getMin(), r.getMax());
  }

  /** The cluster of the overlap of two clusters: the members of both, over the given range. */
  public Cluster(PathGroup group, Cluster a, Cluster b, MaxSizer bounds) {
    this.group = group;
    this.bounds = bounds;
    // a's members are taken as they are, repeats included; b's only when not already held.
    members.addAll(a.members);
    addAll(b.members);
  }

  /** Drops repeated members, keeping the first of each. */
  public static void prepare(Cluster c) {
    // LinkedHashSet keeps first-seen order while dropping repeats by equals.
    c.members = new ArrayList(new LinkedHashSet(c.members));
  }

  public void add(EdgeInfoDelegee edge) {
    // Unlike addAll, repeats are not checked; prepare drops them later.
    members.add(edge);
  }

  /** Takes the other cluster's members. */
  public void absorb(Cluster other) {
    addAll(other.members);
  }

  public double cost() {
    // The width of the range; a single-point range costs 0.
    return bounds.getMax() - bounds.getMin();
  }

  public boolean containsAll(Collection edges) {
    return members.containsAll(edges);
  }

  /** Adds the edges it does not hold yet. */
  public void addAll(Collection edges) {
    for (Object e : edges) {
      // contains scans the list, so adding n edges to m members takes about n times m checks.
      if (!members.contains(e)) {
        members.add(e);
      }
    }
  }
}
