package app.layout.align;
// h26b draft: members from their callers; bodies still to write.

public class LayoutDataProvider2 {
  public static void getPendingNodes(LayoutDataProvider2 a0) {
  }

  public static void setPendingNodes(LayoutDataProvider2 a0, Object a1) {
  }
}
