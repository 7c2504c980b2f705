package layout.organic.force;

/**
 * A node's last displacement and the sign of the one before, so that a change of direction can be
 * told from a steady move.
 */
public class DisplacementState {
  private double sign;
  private double value;

  public void update(double displacement) {
    // The sign is read before value is overwritten, so it belongs to the previous displacement. It
    // is 0 on the first update.
    sign = Math.signum(value);
    value = displacement;
  }

  public double getValue() {
    return value;
  }

  public double getSign() {
    return sign;
  }
}
