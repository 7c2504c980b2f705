package layout.organic.force;

/**
 * A scalar force function of a relative distance; saturated where it is 0.
 */
public interface CoreLayout {
  double apply(double x);

  /**
   * True where apply returns 0, so the force can be skipped there.
   */
  boolean isSaturated(double x);

  String getName();
}
