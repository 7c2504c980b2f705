/*
 * Defines four fixed direction instances, each holding an index from 0 to 3 in clockwise order
 * (north, east, south, west). Turns, the opposite, the axis tests and an arrow symbol are all
 * derived from that index.
 */
package app.layout.extras;

/**
 * One of the four main directions.
 */
public final class FlowDirection {
  public static final FlowDirection NORTH = new FlowDirection(0);
  public static final FlowDirection EAST = new FlowDirection(1);
  public static final FlowDirection SOUTH = new FlowDirection(2);
  public static final FlowDirection WEST = new FlowDirection(3);

  private final int index;

  private FlowDirection(int i) {
    index = i;
  }

  /**
   * Turning right adds one to the index modulo four, so EAST (1) gives SOUTH (2) and WEST (3)
   * wraps to NORTH (0).
   */
  public FlowDirection turnRight() {
    switch (index) {
      case 0:
        return EAST;
      case 1:
        return SOUTH;
      case 2:
        return WEST;
      case 3:
        return NORTH;
    }
    // Reached only for an index outside 0 to 3, which the four constants and the private
    // constructor never produce.
    throw new IllegalArgumentException("Invalid direction: " + index);
  }

  /**
   * Turning left subtracts one modulo four, so NORTH (0) wraps to WEST (3).
   */
  public FlowDirection turnLeft() {
    switch (index) {
      case 0:
        return WEST;
      case 1:
        return NORTH;
      case 2:
        return EAST;
      case 3:
        return SOUTH;
    }
    throw new IllegalArgumentException("Invalid direction: " + index);
  }

  /**
   * The opposite lies two steps away, index plus two modulo four, so EAST (1) gives WEST (3).
   */
  public FlowDirection opposite() {
    switch (index) {
      case 0:
        return SOUTH;
      case 1:
        return WEST;
      case 2:
        return NORTH;
      case 3:
        return EAST;
    }
    throw new IllegalArgumentException("Invalid direction: " + index);
  }

  /**
   * Odd indices lie on the horizontal axis and even indices on the vertical one.
   */
  public boolean isHorizontal() {
    return index == 1 || index == 3;
  }

  public boolean isVertical() {
    return index == 0 || index == 2;
  }

  /**
   * Returns an unique index value of values in <code>{0, 1, 2, 3}</code>
   * for each of the instance variables
   */
  public int getIndex() {
    return index;
  }

  public String toString() {
    switch (index) {
      case 0:
        return "^";
      case 1:
        return ">";
      case 2:
        return "v";
      case 3:
        return "<";
    }
    throw new IllegalArgumentException("Invalid direction: " + index);
  }

  /** The flow directions of a layout under the compass direction the flow points to. */
  public static final FlowDirection TOP_TO_BOTTOM = SOUTH;
  public static final FlowDirection BOTTOM_TO_TOP = NORTH;
  public static final FlowDirection LEFT_TO_RIGHT = EAST;
  public static final FlowDirection RIGHT_TO_LEFT = WEST;
}
