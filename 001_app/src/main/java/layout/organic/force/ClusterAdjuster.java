package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class ClusterAdjuster {
  private Object context;

  public Object getContext() {
    return context;
  }
}
