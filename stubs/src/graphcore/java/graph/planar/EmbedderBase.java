// Stand-in for the graph library's absent core: a part of the planar embedder (the embedder's shared state and the attach step; embeds nothing)
package graph.planar;

import app.layout.planar.GraphPath;
import app.reflect.Graph2;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EmbedderBase {
  /** The fringe edges of an embedding step. */
  public static final class Fringe extends ArrayList<Object> {
    public void appendAll(Collection c) { addAll(c); }
  }

  public static boolean debug;
  protected Region[] regions = new Region[0];
  protected List[] sides = {new ArrayList(), new ArrayList()};
  protected Fringe fringe = new Fringe();
  protected AbstractTraversal traversal;
  protected Graph2 graph;

  public EmbedderBase() { }

  public EmbedderBase(AbstractTraversal traversal) { this.traversal = traversal; }

  /** Starts the counts: nothing to count without regions. */
  boolean initCounts() { return regions.length > 0; }

  /** Joins the anchor to the region by a new edge (weight as given is the caller's). */
  protected Edge2 attach(Region region, Anchor anchor, int side, int index, int count) {
    Edge2 e = new Edge2(region, anchor);
    region.addEdge(e);
    return e;
  }

  protected Edge2 attach(Region region, Vertex vertex, int side, int index, int count) {
    Edge2 e = new Edge2(region, vertex);
    region.addEdge(e);
    return e;
  }

  /** Embeds nothing: the base embedding is absent. */
  protected boolean embedWith(GraphPath path) { return false; }

  void embedGraph(Graph2 g) { graph = g; }
}
