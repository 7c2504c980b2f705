package graph.routing;

/**
 * A node with a type (1, 2 or 3) and the place among its neighbours that ordering gave it
 * (front, middle or back).
 */
public class TypedNode {
  public static final int FRONT = 0;
  public static final int MIDDLE = 1;
  public static final int BACK = 2;

  private final int type;
  /**
   * Every node starts in the middle place.
   */
  private int place = MIDDLE;

  public TypedNode(int type) {
    // The type is not checked against 1, 2 or 3.
    this.type = type;
  }

  public int getType() {
    return type;
  }

  public int getPlace() {
    return place;
  }

  public static void moveToFront(TypedNode n) {
    // The movers overwrite the place, so the last call wins.
    n.place = FRONT;
  }

  public static void moveToBack(TypedNode n) {
    n.place = BACK;
  }

  public static void moveToMiddle(TypedNode n) {
    n.place = MIDDLE;
  }
}
