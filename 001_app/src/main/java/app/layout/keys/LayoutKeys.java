package app.layout.keys;
// h26b draft: members from their callers; bodies still to write.

public class LayoutKeys {
  public static final Object EDGE_ID_KEY = "app.layout.keys.LayoutKeys.EDGE_ID_KEY";
}
