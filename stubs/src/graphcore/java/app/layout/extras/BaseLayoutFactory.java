// Stand-in for the graph library's absent core: the edge label model (creates no label layouts itself)
package app.layout.extras;

import app.geom.hull.Constraint;

import app.geom.hull.DoublePoint;
import app.reflect.LayoutNodeList;

public class BaseLayoutFactory {
  private byte c0_0;

  public BaseLayoutFactory(byte a0) {
    this.c0_0 = a0;
  }

  /** No candidates: the model is absent. */
  public LayoutNodeList createEdgeLabelLayout(EdgeLabelLayout2 a0, LabelContext a1, LayoutBox a2, LayoutBox a3) {
    return new LayoutNodeList();
  }

  public Constraint createPortBounds(DoublePoint a0, LabelContext a1, LayoutBox a2, LayoutBox a3, Object a4) {
    return null;
  }

  public EdgeRecord createNodeLabelLayout(Object a0, LabelContext a1, LayoutBox a2, LayoutBox a3) {
    return null;
  }
}
