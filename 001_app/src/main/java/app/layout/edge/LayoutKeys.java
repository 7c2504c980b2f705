package app.layout.edge;
// h26b draft: members from their callers; bodies still to write.

public class LayoutKeys {
  public static final Object ORDERED_EDGES = "app.layout.edge.LayoutKeys.ORDERED_EDGES";
}
