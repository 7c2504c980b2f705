package app.layout.extras.routing;

/**
 * Side arithmetic: sides are numbered 0 to 3 around a node.
 */
public final class IntMath {
  private IntMath() {
  }

  /** The side {@code turns} quarter turns on from {@code side} (2 gives the opposite side). */
  public static int mod(int side, int turns) {
    // floorMod keeps negative turns in range: mod(0, -1) is 3, and mod(3, 2) is 1.
    return Math.floorMod(side + turns, 4);
  }
}
