package app.layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class RectangleCageShape {
  private Double c0_0;

  public RectangleCageShape(Double a0) {
    this.c0_0 = a0;
  }
}
