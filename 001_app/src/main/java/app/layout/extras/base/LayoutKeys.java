package app.layout.extras.base;
// h26b draft: members from their callers; bodies still to write.

public class LayoutKeys {
  public static final Object EDGE_KEY = "app.layout.extras.base.LayoutKeys.EDGE_KEY";
}
