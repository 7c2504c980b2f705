package app.layout.extras;

import app.geom.hull.Constraint;
import app.geom.hull.Rect;

/**
 * A label with its bounds, its anchor and a placement value.
 */
public interface LabelHandle
{
  /**
   * getBounds, getAnchorPoint and getValue describe one label.
   */
  Rect getBounds();

  Constraint getAnchorPoint();

  Object getValue();
  void setValue(Object val);
}
