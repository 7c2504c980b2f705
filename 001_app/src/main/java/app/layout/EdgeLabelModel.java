package app.layout;
// h26b draft: members from their callers; bodies still to write.

public class EdgeLabelModel {
  private Object defaultParameter;

  public Object getDefaultParameter() {
    return defaultParameter;
  }

  public static Object getDefaultParameter() {
    return null;
  }

  public Object getDefaultParameter() {
    return null;
  }
}
