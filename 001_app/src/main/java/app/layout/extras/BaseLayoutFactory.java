package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

import app.geom.hull.Constraint;

import app.geom.hull.DoublePoint;
import app.reflect.LayoutNodeList;

public class BaseLayoutFactory {
  private byte c0_0;

  public BaseLayoutFactory(byte a0) {
    this.c0_0 = a0;
  }

  public LayoutNodeList createEdgeLabelLayout(EdgeLabelLayout2 a0, LabelContext a1, LayoutBox a2, LayoutBox a3) {
    return null;
  }

  public Constraint createPortBounds(DoublePoint a0, LabelContext a1, LayoutBox a2, LayoutBox a3, Object a4) {
    return null;
  }

  public EdgeRecord createNodeLabelLayout(Object a0, LabelContext a1, LayoutBox a2, LayoutBox a3) {
    return null;
  }
}
