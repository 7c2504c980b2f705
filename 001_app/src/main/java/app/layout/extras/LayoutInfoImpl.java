package app.layout.extras;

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

  private Object style;

  public void setStyle(Object a0) {
    this.style = a0;
  }

  public Object getStyle() {
    return style;
  }
}
