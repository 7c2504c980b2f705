package graph.planar;
// h26b draft: members from their callers; bodies still to write.

public class Vertex {
  private boolean merged;

  private String label;

  public String getLabel() {
    return label;
  }

  public boolean isMerged() {
    return merged;
  }

  public Vertex resolve() {
    return null;
  }

  public Edge2 nextEdge(Edge2 a0) {
    return null;
  }
}
