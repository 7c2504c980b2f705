package app.layout.align;
// h26b draft: members from their callers; bodies still to write.

public class NodeKind {
  public static final Object SELECTED = "app.layout.align.NodeKind.SELECTED";

  public static final Object UNSELECTED = "app.layout.align.NodeKind.UNSELECTED";
}
