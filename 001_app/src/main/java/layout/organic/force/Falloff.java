package layout.organic.force;

/**
 * A falloff curve: 0 where saturated.
 */
public interface Falloff {
  double evaluate(double x);

  /**
   * True where evaluate gives 0, so the curve can be skipped there.
   */
  boolean isSaturated(double x);

  String describe();
}
