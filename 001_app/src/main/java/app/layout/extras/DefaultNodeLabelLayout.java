/*
 * Holds one node label's model, placement value, anchor box and owning node, and exposes the
 * anchor as both its box and its anchor point. The label's box is always read from the anchor, so
 * any later change to the anchor also shows in getBox and getBounds.
 */
package app.layout.extras;

import app.geom.hull.Constraint;
import app.geom.hull.Rect;
import app.reflect.LayoutNode;

public class DefaultNodeLabelLayout implements NodeLabelLayout2
{
  private LabelModel labelModel;
  private Object value;

  private LayoutNode key;

  private Constraint anchor;

  /**
   * Wraps the given Rect in a new Constraint, whereas the other constructor stores the given
   * Constraint itself as the anchor.
   */
  public DefaultNodeLabelLayout( LabelModel labelModel, Object data, Rect box, LayoutNode key )
  {
    this.labelModel = labelModel;
    this.value = data;
    this.key = key;
    anchor = new Constraint( box );
  }

  public DefaultNodeLabelLayout( LabelModel labelModel, Object data, Constraint anchor, LayoutNode key )
  {
    this.labelModel = labelModel;
    this.value = data;
    this.anchor = anchor;
    this.key = key;
  }

  public Rect getBox()
  {
    return anchor.getBox();
  }

  public Constraint getAnchor()
  {
    return anchor;
  }

  public LabelModel getLabelModel()
  {
    return labelModel;
  }

  /**
   * Stores the placement value without checking it against the label model.
   */
  public void setValue( Object data )
  {
    value = data;
  }

  public Object getValue()
  {
    return value;
  }

  public LayoutNode getKey()
  {
    return key;
  }

  // LabelHandle's members, under the names above
  public Rect getBounds()
  {
    return getBox();
  }

  public Constraint getAnchorPoint()
  {
    return getAnchor();
  }
}
