package app.layout.align;

/**
 * A row or column vector of a 2x2 matrix.
 */
public class Axis {
  /** Debug switch of the treemap loops (non-zero stops them after one round). */
  public static int checkFlag;

  private final double[] values;

  private Axis(double[] values) {
    this.values = values;
  }

  public static Axis of(double[] values) {
    // Copies the array, so later changes to the caller's array don't affect the axis.
    return new Axis(values.clone());
  }

  public double dot(Axis other) {
    double s = 0;
    for (int i = 0; i < values.length; i++) {
      // The other axis must be at least as long. For example, (1,2)·(3,4) = 11.
      s += values[i] * other.values[i];
    }
    return s;
  }

  public boolean matches(Axis other) {
    // Compares the values exactly, element by element.
    return java.util.Arrays.equals(values, other.values);
  }
}
