package app.routing.polyline;
// h26b draft: members from their callers; bodies still to write.

public class Axis {
  private LayoutRunner c0_0;

  public Axis(LayoutRunner a0) {
    this.c0_0 = a0;
  }
}
