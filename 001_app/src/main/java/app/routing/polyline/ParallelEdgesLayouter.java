package app.routing.polyline;
// h26b draft: members from their callers; bodies still to write.

public class ParallelEdgesLayouter {
  private ParallelEdgesLayout c0_0;

  public ParallelEdgesLayouter(ParallelEdgesLayout a0) {
    this.c0_0 = a0;
  }
}
