package app.layout.extras;

/**
 * Where a label prefers to sit relative to its edge, encoded in one byte: the placement along the
 * edge in the low bits (1 at the source, 2 at the center, 4 at the target) and the side in the high
 * bits (16 on the edge, 32 left of it, 64 right of it). Code 0 is the default: anywhere along the
 * edge, on any side.
 */
public final class LayoutOptions {
  public static final byte AT_SOURCE = 1;
  public static final byte AT_CENTER = 2;
  public static final byte AT_TARGET = 4;
  /**
   * ANYWHERE is 7 and ANY_SIDE is 112, so the two parts of a code never share a bit.
   */
  public static final byte ANYWHERE = AT_SOURCE | AT_CENTER | AT_TARGET;
  public static final byte ON_EDGE = 16;
  public static final byte LEFT_OF_EDGE = 32;
  public static final byte RIGHT_OF_EDGE = 64;
  public static final byte ANY_SIDE = ON_EDGE | LEFT_OF_EDGE | RIGHT_OF_EDGE;

  /** How left and right are read: relative to the edge's direction, to the layout flow, or absolute. */
  public static final byte SIDE_RELATIVE_TO_EDGE = 0;
  public static final byte SIDE_RELATIVE_TO_FLOW = 1;
  public static final byte SIDE_ABSOLUTE = 2;

  private final boolean defaultMode;
  private final byte along;
  private final byte side;
  /**
   * sideReference and distanceToEdge are the only fields that can change after construction.
   */
  private byte sideReference = SIDE_RELATIVE_TO_EDGE;
  private double distanceToEdge = -1;

  /**
   * A zero part means every choice for that part. Code 32 gives along 7 and side 32. Code 0 gives
   * 7 and 112 and is the only code marked default; code 119 gives the same parts but is not
   * default.
   */
  private LayoutOptions(byte code) {
    defaultMode = code == 0;
    byte a = (byte) (code & ANYWHERE);
    byte s = (byte) (code & ANY_SIDE);
    along = a == 0 ? ANYWHERE : a;
    side = s == 0 ? ANY_SIDE : s;
  }

  public static LayoutOptions fromCode(byte code) {
    return new LayoutOptions(code);
  }

  public byte getFirst() {
    return along;
  }

  public byte getSecond() {
    return side;
  }

  public byte getPlacementAlongEdge() {
    return along;
  }

  public boolean isDefaultMode() {
    return defaultMode;
  }

  /** 1 when the label belongs at the source only, 2 at the target only, else 0. */
  public byte getDirection() {
    // Any mixed placement gives 0. For example, along 3 (source or center) is neither source only
    // nor target only.
    return along == AT_SOURCE ? (byte) 1 : along == AT_TARGET ? (byte) 2 : (byte) 0;
  }

  public boolean isAtSource() {
    return (along & AT_SOURCE) != 0;
  }

  public boolean isAtCenter() {
    return (along & AT_CENTER) != 0;
  }

  public boolean isAtTarget() {
    return (along & AT_TARGET) != 0;
  }

  public boolean isSourceSide() {
    return isAtSource();
  }

  public boolean isTargetSide() {
    return isAtTarget();
  }

  public boolean isOnEdge() {
    return (side & ON_EDGE) != 0;
  }

  public boolean isLeftOfEdge() {
    return (side & LEFT_OF_EDGE) != 0;
  }

  public boolean isRightOfEdge() {
    return (side & RIGHT_OF_EDGE) != 0;
  }

  /**
   * The third side is left of the edge and the fourth is right of it.
   */
  public boolean allowsThirdSide() {
    return isLeftOfEdge();
  }

  public boolean allowsFourthSide() {
    return isRightOfEdge();
  }

  /**
   * Takes one of the SIDE_ constants. Any other value makes all three tests below false.
   */
  public void setSide(byte sideReference) {
    this.sideReference = sideReference;
  }

  public boolean isSideRelativeToEdge() {
    return sideReference == SIDE_RELATIVE_TO_EDGE;
  }

  public boolean isSideRelativeToFlow() {
    return sideReference == SIDE_RELATIVE_TO_FLOW;
  }

  public boolean isSideAbsolute() {
    return sideReference == SIDE_ABSOLUTE;
  }

  /** The distance between label and edge; negative means the labeler chooses. */
  public double getDistanceToEdge() {
    return distanceToEdge;
  }

  /**
   * A negative value leaves the distance to the labeler. The default is -1.
   */
  public void setDistanceToEdge(double distanceToEdge) {
    this.distanceToEdge = distanceToEdge;
  }

  /** Whether the placement names exactly one position along the edge and one side (ArcBinding's placement hint). */
  public boolean isStrict() {
    // Code 33 (source, left) is strict. Code 0 is not, because along 7 and side 112 each have
    // three bits set.
    return Integer.bitCount(along) == 1 && Integer.bitCount(side) == 1;
  }

  // the placement along the edge as the port affinity cost reads it: source left, target right
  public boolean isLeftAligned() {
    return isAtSource();
  }

  public boolean isCentered() {
    return isAtCenter();
  }

  public boolean isRightAligned() {
    return isAtTarget();
  }
}
