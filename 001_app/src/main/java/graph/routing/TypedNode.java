package graph.routing;
// h26b draft: members from their callers; bodies still to write.

public class TypedNode {
  private Object type;

  public static void moveToFront(TypedNode a0) {
  }

  public static void moveToBack(TypedNode a0) {
  }

  public static void moveToMiddle(TypedNode a0) {
  }

  public Object getType() {
    return type;
  }
}
