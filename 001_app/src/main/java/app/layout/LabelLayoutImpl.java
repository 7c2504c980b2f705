package app.layout;

import app.geom.hull.Constraint;
import app.geom.hull.Rect;
import app.layout.extras.LabelModel;
import app.layout.extras.NodeLabelLayout2;

/**
 * A node label's layout as the placement search leaves it: the model, the model parameter and the
 * box.
 */
public class LabelLayoutImpl implements NodeLabelLayout2 {
  private LabelModel model;
  private Object modelParameter;
  private Constraint labelRect;

  public void setModel(LabelModel model) { this.model = model; }
  public LabelModel getModel() { return model; }
  /**
   * Returns the same model as getModel.
   */
  public LabelModel getLabelModel() { return model; }
  public void setModelParameter(Object p) { modelParameter = p; }
  public Object getModelParameter() { return modelParameter; }
  public void setLabelRect(Constraint r) { labelRect = r; }
  public Constraint getLabelRect() { return labelRect; }

  /**
   * Needs a label box set first; without one this call throws.
   */
  public Rect getBounds() { return labelRect.getBoundingBox(); }
  /**
   * The label box itself also serves as the anchor.
   */
  public Constraint getAnchorPoint() { return labelRect; }
  /**
   * getValue and setValue read and write the model parameter.
   */
  public Object getValue() { return modelParameter; }
  public void setValue(Object val) { modelParameter = val; }
}
