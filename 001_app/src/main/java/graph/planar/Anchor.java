package graph.planar;
// h26b draft: members from their callers; bodies still to write.

public class Anchor {
  private boolean index;

  private Edge2 edge;

  public Edge2 getEdge() {
    return edge;
  }

  public int sideOf(Edge2 a0, int a1) {
    return 0;
  }

  public void flip() {
  }

  public void getCut() {
  }

  public boolean getIndex() {
    return index;
  }

  public void detach() {
  }

  public Vertex resolve() {
    return null;
  }
}
