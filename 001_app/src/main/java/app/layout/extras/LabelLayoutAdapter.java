/*
 * Offers two ways to build a label layout, from a point plus a hint or from a bounds constraint,
 * each with and without the disableSREngine switch, and keeps no state of its own.
 */
package app.layout.extras;

import app.geom.hull.Constraint;
import app.geom.hull.DoublePoint;
import app.geom.hull.Point2;

/**
 * Label layout that passes all its constructor arguments on to {@link LabelLayoutBase}.
 */
public class LabelLayoutAdapter extends LabelLayoutBase {
  public LabelLayoutAdapter(Point2 position, DoublePoint hint, Object contents, NodeLabelLayout2 ellf) {
    super(position, hint, contents, ellf);
  }

  /**
   * The forms without the boolean leave the disableSREngine choice to LabelLayoutBase.
   */
  public LabelLayoutAdapter(Constraint bounds, Object contents, NodeLabelLayout2 ellf) {
    super(bounds, contents, ellf);
  }

  public LabelLayoutAdapter(Constraint bounds, Object contents, NodeLabelLayout2 ellf, boolean disableSREngine) {
    super(bounds, contents, ellf, disableSREngine);
  }

  public LabelLayoutAdapter(Point2 position, DoublePoint hint, Object contents,
      NodeLabelLayout2 ellf, boolean disableSREngine) {
    super(position, hint, contents, ellf, disableSREngine);
  }
}
