package app.layout;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutNodeList;

import app.layout.extras.LayoutBox;
import app.layout.extras.NodeLabelLayout2;

public class ValueHost {
  private Object defaultParameter;

  public Object getDefaultParameter() {
    return defaultParameter;
  }

  public LayoutNodeList getCandidates(NodeLabelLayout2 a0, LayoutBox a1) {
    return null;
  }

  public Object createModelParameter(Object a0, LayoutBox a1) {
    return null;
  }
}
