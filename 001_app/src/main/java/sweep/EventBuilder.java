package sweep;
// h26b draft: members from their callers; bodies still to write.

public class EventBuilder {
  private Object c0_1;

  private Sweeper c0_0;

  public EventBuilder(Sweeper a0, Object a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }

  public void add(SweepEdge a0) {
  }

  public SweepEdge leftOf(SweepEdge a0) {
    return null;
  }

  public SweepEdge rightOf(SweepEdge a0) {
    return null;
  }
}
