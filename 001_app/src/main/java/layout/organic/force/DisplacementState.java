package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class DisplacementState {
  private boolean sign;

  private double value;

  public double getValue() {
    return value;
  }

  public boolean getSign() {
    return sign;
  }

  public void update(Object a0) {
  }
}
