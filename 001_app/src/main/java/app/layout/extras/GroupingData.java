package app.layout.extras;

/**
 * A place where an edge may end at a node: either a fixed offset from the node center on given
 * sides, or just the sides (1 north, 2 south, 4 east, 8 west, 0 any), with the cost of using it.
 */
public final class GroupingData {
  public static final Object SOURCE_KEY = "y.layout.PortCandidate.SOURCE_PCLIST_DPKEY";
  public static final Object TARGET_KEY = "y.layout.PortCandidate.TARGET_PCLIST_DPKEY";
  /**
   * The same object as SOURCE_KEY, so data stored under either is found by both.
   */
  public static final Object SOURCE_CANDIDATES_KEY = SOURCE_KEY;
  public static final Object TARGET_CANDIDATES_KEY = TARGET_KEY;
  public static final Object SOURCE_GROUP_KEY = PortKeys.SOURCE_GROUP_ID_KEY;
  public static final Object TARGET_GROUP_KEY = PortKeys.TARGET_GROUP_ID_KEY;
  public static final Object GROUPING_DATA_KEY = "y.layout.PortCandidateSet.NODE_DP_KEY";
  /**
   * This is the source port constraint key itself, not a key of its own.
   */
  public static final Object GROUPING_INFO_KEY = PortKeys.SOURCE_PORT_CONSTRAINT_KEY;

  private final double x;
  private final double y;
  private final int sides;
  private final boolean fixed;
  private final double cost;

  private GroupingData(double x, double y, int sides, boolean fixed, double cost) {
    this.x = x;
    this.y = y;
    this.sides = sides;
    this.fixed = fixed;
    this.cost = cost;
  }

  /** A fixed candidate at the given offset from the node center. */
  public static GroupingData create(double x, double y, int sides) {
    // Fixed candidates cost 0 unless a cost is given.
    return new GroupingData(x, y, sides, true, 0);
  }

  public static GroupingData create(double x, double y, int sides, double cost) {
    return new GroupingData(x, y, sides, true, cost);
  }

  /** A free candidate on the sides of the given constraint. */
  public static GroupingData create(GroupingInfo info) {
    // A free candidate keeps only the side; offset and cost are 0.
    return new GroupingData(0, 0, info.getSide(), false, 0);
  }

  public static GroupingData of(GroupingInfo info) {
    return create(info);
  }

  public static GroupingData fromInfo(GroupingInfo info) {
    return create(info);
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public int getSide() {
    return sides;
  }

  public int getSides() {
    return sides;
  }

  /** The side for the given layout orientation; sides are stored for the top-to-bottom one. */
  public int getDepth(byte orientation) {
    // Orientation is ignored: the stored sides are returned for every orientation.
    return sides;
  }

  public double getCornerX(byte orientation, int mirror) {
    // Orientation and mirror are ignored; the offset is returned as stored.
    return x;
  }

  public double getCornerY(byte orientation, int mirror) {
    return y;
  }

  public boolean isFixed() {
    return fixed;
  }

  public boolean hasPosition() {
    return fixed;
  }

  public boolean hasCorner() {
    return fixed;
  }

  public double getCost() {
    return cost;
  }

  /** True when the candidate lies on the given side; a candidate of any side lies on each. */
  public boolean hasSide(int side) {
    // Here 0 counts as every side. Example: sides 5 (north and east) gives hasSide(4) true,
    // hasSide(2) false.
    return sides == 0 || (sides & side) != 0;
  }

  public boolean hasDirection(int side) {
    // Unlike hasSide, a candidate of any side (0) has no direction at all.
    return (sides & side) != 0;
  }

  public boolean accepts(int side) {
    return hasSide(side);
  }

  /** The port constraint this candidate stands for: one side, strong when fixed. */
  public GroupingInfo toPortConstraint() {
    // A combined mask such as 5 falls back to any side, because a port constraint holds one side.
    byte side = (sides == 1 || sides == 2 || sides == 4 || sides == 8) ? (byte) sides : GroupingInfo.ANY_SIDE;
    return GroupingInfo.of(side, fixed);
  }

  public boolean equals(Object o) {
    if (!(o instanceof GroupingData)) return false;
    GroupingData d = (GroupingData) o;
    // All five fields must match, cost included.
    return d.x == x && d.y == y && d.sides == sides && d.fixed == fixed && d.cost == cost;
  }

  public int hashCode() {
    // Cost is left out; only y's bits are multiplied by 31 before the xor, and the long is cut to
    // int.
    return (int) (Double.doubleToLongBits(x) ^ Double.doubleToLongBits(y) * 31) + sides * 7 + (fixed ? 1 : 0);
  }

  public String toString() {
    // The offset is printed only for fixed candidates.
    return fixed ? "PortCandidate[(" + x + ", " + y + "), sides=" + sides + ", cost=" + cost + "]"
        : "PortCandidate[sides=" + sides + ", cost=" + cost + "]";
  }


  /** The weight of the candidate: its cost. */
  public double getWeight() {
    return getCost();
  }

  /** Candidates are never reversed. */
  public boolean isReversed() {
    return false;
  }
}
