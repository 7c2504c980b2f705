package app.layout.align;
// h26b draft: members from their callers; bodies still to write.

public class Extent {
  private double margin;

  public double getMargin() {
    return margin;
  }
}
