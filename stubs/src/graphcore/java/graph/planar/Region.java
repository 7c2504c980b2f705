// Stand-in for the graph library's absent core: a part of the planar embedder (a region: its index, anchors, edges, pending edges, blocked sides and fibers, as added)
package graph.planar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Region extends Vertex {
  private final int index;
  private final List<Anchor> anchors = new ArrayList<>();
  private final List<Edge2> edges = new ArrayList<>();
  private final List<Edge2> pending = new ArrayList<>();
  private final Set<Integer> blocked = new HashSet<>();
  private final Set<Integer> relevant = new HashSet<>();
  private final Map<String, Fiber> fibers = new HashMap<>();
  private final Cut cut = new Cut();
  private Region link;
  private boolean openSide;

  public Region(int index) { this.index = index; }

  public int getIndex() { return index; }
  public List<Anchor> getAnchors() { return anchors; }
  public List<Edge2> getPending() { return pending; }
  public Region getLink() { return link; }
  /** The region itself (a link is answered by the region it points at). */
  public Region getRegion() { return this; }
  public boolean hasOpenSide() { return openSide; }
  public boolean hasEdge(int i) { return i >= 0 && i < edges.size(); }
  public Edge2 getEdgeAt(int i) { return hasEdge(i) ? edges.get(i) : null; }
  public void addEdge(Edge2 e) { edges.add(e); }
  /** Takes the first edge added (null when none is left). */
  public Edge2 takeEdge() { return edges.isEmpty() ? null : edges.remove(0); }
  public void setBoundary(Edge2 e) { }
  public boolean isBlocked(int side) { return blocked.contains(side); }
  public boolean isRelevant(int side) { return relevant.contains(side); }
  /** The position of the edge among the region's edges, or the side given when it is not one of them. */
  public int sideOf(Edge2 e, int side) { int i = edges.indexOf(e); return i < 0 ? side : i; }
  public Cut getCut() { return cut; }
  /** The fiber between this region and the other on the two sides (one per key, made on first use). */
  public Fiber getFiber(Region other, int a, int b) { return fibers.computeIfAbsent(other.getIndex() + ":" + a + ":" + b, k -> new Fiber()); }
}
