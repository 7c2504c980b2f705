package app.layout;
// h26b draft: members from their callers; bodies still to write.

public class EdgeBends {
  public void clear() {
  }

  public void addBend(double a0, double a1) {
  }
}
