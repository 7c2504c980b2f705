package graph.routing;
// h26b draft: members from their callers; bodies still to write.

public class PortLink {
  public static int portOf(PortLink a0) {
    return 0;
  }
}
