package graph.planar;
// h26b draft: members from their callers; bodies still to write.

import app.layout.planar.GraphPath;
import app.reflect.Graph2;

public class EmbedderBase {
  private AbstractTraversal c0_0;

  public static boolean debug;

  public EmbedderBase(AbstractTraversal a0) {
    this.c0_0 = a0;
  }

  protected boolean initCounts() {
    return false;
  }

  protected Object regions;

  protected Object sides;

  protected Object fringe;

  protected void attach(Region a0, Anchor a1, int a2, int a3, int a4) {
  }

  protected void attach(Region a0, Vertex a1, int a2, int a3, int a4) {
  }

  protected Object traversal;

  protected boolean embedWith(GraphPath a0) {
    return false;
  }

  protected Object graph;

  protected void embedGraph(Graph2 a0) {
  }
}
