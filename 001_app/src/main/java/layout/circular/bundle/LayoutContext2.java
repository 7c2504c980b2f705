package layout.circular.bundle;

import app.geom.hull.Rect;

/**
 * What the ring layout's state reads: the root node's bounds, the distance between rings and the
 * global scale.
 */
public class LayoutContext2 {
  private final Rect root;
  private final double ringDistance;
  private final double globalScale;

  /**
   * The root rect is kept by reference, not copied. Distance and scale are stored without range
   * checks.
   */
  public LayoutContext2(Rect root, double ringDistance, double globalScale) {
    this.root = root;
    this.ringDistance = ringDistance;
    this.globalScale = globalScale;
  }

  public Rect getRoot() {
    return root;
  }

  public double getRingDistance() {
    return ringDistance;
  }

  public double getGlobalScale() {
    return globalScale;
  }
}
