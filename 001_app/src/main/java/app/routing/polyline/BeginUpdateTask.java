package app.routing.polyline;
// h26b draft: members from their callers; bodies still to write.

public class BeginUpdateTask {
  private LayoutRunner c0_0;

  public BeginUpdateTask(LayoutRunner a0) {
    this.c0_0 = a0;
  }
}
