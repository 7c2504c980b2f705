package app.layout;

import app.geom.hull.Constraint;

/**
 * A node label's layout as the placement search leaves it: the model, the model parameter and the
 * box.
 */
public class LabelLayoutImpl {
  private ValueHost model;
  private Object modelParameter;
  private Constraint labelRect;

  public void setModel(ValueHost model) { this.model = model; }
  public ValueHost getModel() { return model; }
  public void setModelParameter(Object p) { modelParameter = p; }
  public Object getModelParameter() { return modelParameter; }
  public void setLabelRect(Constraint r) { labelRect = r; }
  public Constraint getLabelRect() { return labelRect; }
}
