// Stand-in for the graph library's absent core: a border (side) of a partition cell, the core behind PartitionCellBorderImpl.
package graph.layout.router.polyline;

public class PartitionCellBorderDelegee {
  public static final PartitionCellBorderDelegee WEST = new PartitionCellBorderDelegee(true, true);
  public static final PartitionCellBorderDelegee EAST = new PartitionCellBorderDelegee(true, false);
  public static final PartitionCellBorderDelegee NORTH = new PartitionCellBorderDelegee(false, true);
  public static final PartitionCellBorderDelegee SOUTH = new PartitionCellBorderDelegee(false, false);

  private final boolean vertical, min;

  private PartitionCellBorderDelegee(boolean vertical, boolean min) {
    this.vertical = vertical;
    this.min = min;
  }

  /** Whether the border runs vertically (the west or east side). */
  public boolean isVertical() { return vertical; }

  /** Whether it is the side at the smaller coordinate (west or north). */
  public boolean isMin() { return min; }

  /** The opposite side. */
  public PartitionCellBorderDelegee getMirrorBorder() {
    return vertical ? (min ? EAST : WEST) : (min ? SOUTH : NORTH);
  }
}
