package app.layout;
// h26b draft: members from their callers; bodies still to write.

import app.geom.LabelRect;

public class LabelLayoutImpl {
  private Object modelParameter;

  private ValueHost model;

  public void setModel(ValueHost a0) {
    this.model = a0;
  }

  public void setModelParameter(Object a0) {
    this.modelParameter = a0;
  }

  public void setLabelRect(LabelRect a0) {
  }
}
