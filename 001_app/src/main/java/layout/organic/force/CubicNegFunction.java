/*
 * Returns (1 - x) cubed for x below 1, e.g. 0.5 gives 0.125, and zero from 1 upward.
 */
package layout.organic.force;

class CubicNegFunction implements CoreLayout {
  public double apply(double x) {
    if (isSaturated(x)) {
      return 0;
    }
    return (1.0 - x) * (1.0 - x) * (1.0 - x);
  }

  public boolean isSaturated(double x) {
    return x >= 1.0;
  }

  public String getName() {
    return "Cubic Neg";
  }
}
