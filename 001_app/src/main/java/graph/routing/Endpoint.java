package graph.routing;
// h26b draft: members from their callers; bodies still to write.

public class Endpoint {
  private Object value;

  private boolean medium;

  private boolean fixed;

  public boolean isFixed() {
    return fixed;
  }

  public boolean isMedium() {
    return medium;
  }

  public Object getValue() {
    return value;
  }
}
