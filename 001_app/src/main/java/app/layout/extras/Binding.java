/*
 * Subclass of LabelLayoutBase with four constructors, taking either a point with a size or a
 * constraint, that pass their arguments unchanged to the matching superclass constructor and add
 * no state or behavior of their own.
 */
package app.layout.extras;

import app.geom.hull.Constraint;
import app.geom.hull.DoublePoint;
import app.geom.hull.Point2;

public class Binding extends LabelLayoutBase {

  public Binding(Point2 key, DoublePoint size, Object a,
                 EdgeLabelLayout2 parent) {
    super(key, size, a, parent);
  }

  public Binding(Point2 key, DoublePoint size, Object a,
                 EdgeLabelLayout2 parent, boolean sized) {
    super(key, size, a, parent, sized);
  }

  public Binding(Constraint key, Object r,
                 EdgeLabelLayout2 parent, boolean merged) {
    super(key, r, parent, merged);
  }

  public Binding(Constraint c, Object r,
                 EdgeLabelLayout2 p) {
    super(c, r, p);
  }
}
