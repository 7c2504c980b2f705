// Stand-in for the graph library's absent core: the edge weights graph of the route builder
package app.layout;

import java.util.Collection;

import app.geom.hull.Point2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNodeList;

public class LayoutGraph {
  private final java.util.Set<LayoutEdge> weighted = new java.util.HashSet<>();
  private final java.util.Map<LayoutEdge, LayoutNodeList> links = new java.util.HashMap<>();

  public boolean isWeighted(LayoutEdge e) { return weighted.contains(e); }
  public void setWeight(LayoutEdge e) { weighted.add(e); }
  public void link(LayoutEdge e, LayoutNodeList nodes) { links.put(e, nodes); }
  /** The nodes linked to the edge (empty when none). */
  public Collection nodesOf(LayoutEdge e) { LayoutNodeList l = links.get(e); return l == null ? java.util.Collections.emptyList() : l; }
  public Object lastNodeOf(Object e) { LayoutNodeList l = links.get(e); return l == null || l.isEmpty() ? null : l.get(l.size() - 1); }
  public Point2 firstNodeOf(Object e) { LayoutNodeList l = links.get(e); return l == null || l.isEmpty() ? null : (Point2) l.get(0); }
}
