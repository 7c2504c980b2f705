package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

import app.geom.hull.Constraint;

public class LayoutInfoImpl {
  private Constraint constraint;

  private Object key;

  private Object factory;

  public Object getFactory() {
    return factory;
  }

  public void setKey(Object a0) {
    this.key = a0;
  }

  public void setConstraint(Constraint a0) {
    this.constraint = a0;
  }

  public void setStyle(Object a0) {
  }
}
