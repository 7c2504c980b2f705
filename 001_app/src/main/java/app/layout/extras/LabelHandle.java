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

  // Names the label code uses for the members above.
  default Constraint getConstraint() { return getAnchorPoint(); }
  default Constraint getOrientedBox() { return getAnchorPoint(); }
  default Constraint getAnchor() { return getAnchorPoint(); }
  default Constraint getLabel() { return getAnchorPoint(); }
  default Rect getBox() { return getBounds(); }
  default Object getModelParameter() { return getValue(); }
  default Object getData() { return getValue(); }
  default void setParameter( Object p ) { setValue( p ); }
  default void setModelParameter( Object p ) { setValue( p ); }
  /** The label's own size, that of its oriented box. */
  default double getPreferredWidth() { return getAnchorPoint().getWidth(); }
  default double getPreferredHeight() { return getAnchorPoint().getHeight(); }

  /** Gives the label the given box; the label's own box object is kept and takes its values. */
  default void setOrientedBox( Constraint box ) { getAnchorPoint().setFrom( box ); }
}
