/*
 * Returns x squared for positive x, e.g. 3 gives 9; zero and negatives give 0.
 */
package layout.organic.force;

class QuadFunction implements CoreLayout {
  public double apply(double x) {
    if (isSaturated(x)) {
      return 0;
    }
    return x * x;
  }

  public boolean isSaturated(double x) {
    return x <= 0.0;
  }

  public String getName() {
    return "Quad";
  }
}
