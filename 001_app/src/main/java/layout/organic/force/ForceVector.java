package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class ForceVector {
  public void reset() {
  }

  public void set(double a0, double a1, double a2) {
  }
}
