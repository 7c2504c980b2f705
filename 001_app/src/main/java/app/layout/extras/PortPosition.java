package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

public class PortPosition {
  private double ratio;

  public double getRatio() {
    return ratio;
  }
}
