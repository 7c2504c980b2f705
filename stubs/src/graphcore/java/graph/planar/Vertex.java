// Stand-in for the graph library's absent core: a part of the planar embedder (a vertex of the embedding and the edges around it, as added; embeds nothing)
package graph.planar;

import java.util.ArrayList;
import java.util.List;

public abstract class Vertex {
  private final List<Edge2> rotation = new ArrayList<>();
  private String label;
  private boolean merged;

  public String getLabel() { return label; }
  public boolean isMerged() { return merged; }

  /** The edge after the given one around this vertex (cyclic; null when it is not here). */
  public Edge2 nextEdge(Edge2 e) {
    int i = rotation.indexOf(e);
    return i < 0 ? null : rotation.get((i + 1) % rotation.size());
  }

  /** The vertex this one stands for: itself. */
  public Vertex resolve() { return this; }
}
