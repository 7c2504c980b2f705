// Stand-in for the graph library's absent core: the edge weights graph of the route builder
package app.layout;

import app.geom.hull.Point2;
import app.geom.hull.PointPath;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LayoutGraph {
  private final Set<LayoutEdge> weighted = new HashSet<>();
  private final Map<LayoutEdge, LayoutNodeList> links = new HashMap<>();
  private final Map<LayoutEdge, PointPath> paths = new HashMap<>();
  private final Map<LayoutEdge, Point2> heads = new HashMap<>();
  private final Map<LayoutEdge, Point2> tails = new HashMap<>();
  private final Set<LayoutNode> visited = new HashSet<>();
  private final Map<LayoutNode, double[]> bounds = new HashMap<>();

  public boolean isWeighted(LayoutEdge e) { return weighted.contains(e); }
  public void setWeight(LayoutEdge e) { weighted.add(e); }
  public void link(LayoutEdge e, LayoutNodeList nodes) { links.put(e, nodes); }
  /** The nodes linked to the edge (empty when none). */
  public Collection nodesOf(LayoutEdge e) { LayoutNodeList l = links.get(e); return l == null ? java.util.Collections.emptyList() : l; }
  public Point2 lastNodeOf(Object e) { LayoutNodeList l = links.get(e); return l == null || l.isEmpty() ? null : (Point2) l.get(l.size() - 1); }
  public Point2 firstNodeOf(Object e) { LayoutNodeList l = links.get(e); return l == null || l.isEmpty() ? null : (Point2) l.get(0); }
  public void setHead(LayoutEdge e, Point2 p) { heads.put(e, p); }
  public void setTail(LayoutEdge e, Point2 p) { tails.put(e, p); }
  /** The points given for the edge (empty when none). */
  public PointPath edgesOf(LayoutEdge e) { PointPath p = paths.get(e); return p == null ? new PointPath() : p; }
  public void markVisited(LayoutNode n) { visited.add(n); }
  public void setBounds(LayoutNode n, double w, double h) { double[] b = bounds.computeIfAbsent(n, k -> new double[4]); b[2] = w; b[3] = h; }
  public void setOrigin(LayoutNode n, double x, double y) { double[] b = bounds.computeIfAbsent(n, k -> new double[4]); b[0] = x; b[1] = y; }
}
