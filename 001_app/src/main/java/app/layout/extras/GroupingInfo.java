package app.layout.extras;

import app.reflect.LayoutEdge;
import app.reflect.ValueReader;

/**
 * Where an edge may end at a node: on one side (1 north, 2 south, 4 east, 8 west) or any side (0),
 * and whether its current end point is to be kept ("strong").
 */
public final class GroupingInfo {
  /**
   * Each side is one bit, the same codes GroupingData combines into masks.
   */
  public static final byte ANY_SIDE = 0;
  public static final byte NORTH = 1;
  public static final byte SOUTH = 2;
  public static final byte EAST = 4;
  public static final byte WEST = 8;

  private final byte side;
  private final boolean strong;

  private GroupingInfo(byte side, boolean strong) {
    this.side = side;
    this.strong = strong;
  }

  public static GroupingInfo of(byte side, boolean strong) {
    // Only the five single codes pass; a combined mask such as 5 throws.
    if (side != ANY_SIDE && side != NORTH && side != SOUTH && side != EAST && side != WEST) {
      throw new IllegalArgumentException("side: " + side);
    }
    return new GroupingInfo(side, strong);
  }

  public static GroupingInfo of(byte side) {
    return of(side, false);
  }

  public static GroupingInfo create(byte side, boolean strong) {
    return of(side, strong);
  }

  public static GroupingInfo create(byte side) {
    return of(side, false);
  }

  /**
   * The constraint registered for the source end of the edge, or null.
   */
  public static GroupingInfo getSourceInfo(LayoutGraph2 graph, LayoutEdge edge) {
    // Null when no provider is registered for the key; a value of another type throws
    // ClassCastException.
    return lookup(graph, PortKeys.SOURCE_PORT_CONSTRAINT_KEY, edge);
  }

  public static GroupingInfo getTargetInfo(LayoutGraph2 graph, LayoutEdge edge) {
    return lookup(graph, PortKeys.TARGET_PORT_CONSTRAINT_KEY, edge);
  }

  public static GroupingInfo forSource(LayoutGraph2 graph, LayoutEdge edge) {
    return getSourceInfo(graph, edge);
  }

  public static GroupingInfo forTarget(LayoutGraph2 graph, LayoutEdge edge) {
    return getTargetInfo(graph, edge);
  }

  private static GroupingInfo lookup(LayoutGraph2 graph, Object key, LayoutEdge edge) {
    ValueReader reader = graph.getDataProvider(key);
    return reader == null ? null : (GroupingInfo) reader.get(edge);
  }

  public byte getSide() {
    return side;
  }

  /**
   * getDirection and getDepth return the side unchanged.
   */
  public byte getDirection() {
    return side;
  }

  public byte getDepth() {
    return side;
  }

  public boolean isStrong() {
    return strong;
  }

  /**
   * isFixed, isNormal, usesCurrentPosition and isCornerFixed all return the strong flag.
   */
  public boolean isFixed() {
    return strong;
  }

  public boolean isNormal() {
    return strong;
  }

  public boolean usesCurrentPosition() {
    return strong;
  }

  public boolean isCornerFixed() {
    return strong;
  }

  public boolean isAtAnySide() {
    return side == ANY_SIDE;
  }

  /**
   * isNone, isUndefined and isAnyDepth are all true exactly for ANY_SIDE.
   */
  public boolean isNone() {
    return side == ANY_SIDE;
  }

  public boolean isUndefined() {
    return side == ANY_SIDE;
  }

  public boolean isAnyDepth() {
    return side == ANY_SIDE;
  }

  public boolean isAtNorth() {
    return side == NORTH;
  }

  public boolean isAtSouth() {
    return side == SOUTH;
  }

  public boolean isAtEast() {
    return side == EAST;
  }

  public boolean isAtWest() {
    return side == WEST;
  }

  /**
   * Up, down, right and left map to north, south, east and west; no orientation is applied.
   */
  public boolean isUp() {
    return side == NORTH;
  }

  public boolean isDown() {
    return side == SOUTH;
  }

  public boolean isRight() {
    return side == EAST;
  }

  public boolean isLeft() {
    return side == WEST;
  }

  public boolean equals(Object o) {
    return o instanceof GroupingInfo && ((GroupingInfo) o).side == side && ((GroupingInfo) o).strong == strong;
  }

  public int hashCode() {
    // Distinct for every valid pair: east strong gives 9, east weak gives 8.
    return side * 2 + (strong ? 1 : 0);
  }

  public String toString() {
    return "PortConstraint[side=" + side + (strong ? ", strong" : "") + "]";
  }
}
