package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class EdgeState {
  private double length;

  private boolean value;

  public boolean getValue() {
    return value;
  }

  public void setLength(double a0) {
    this.length = a0;
  }
}
