package layout.organic.force;

class LinearNegFunction implements CoreLayout {
  public double apply(double x) {
    if (isSaturated(x)) {
      return 0;
    }
    // Falls linearly from 1 at x = 0 to 0 at x = 0.75. Example: x = 0.3 gives 0.6. Values at or
    // above 0.75 give 0.
    return (-4.0 * x / 3 + 1);
}

  public boolean isSaturated(double x) {
    return x >= 0.75;
  }

  public String getName() {
    return "Linear 0.75 NEG";
  }
}
