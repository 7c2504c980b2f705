package graph.routing;
// h26b draft: members from their callers; bodies still to write.

public class RouterFlags {
  public static boolean altMode;  // boolean tt = RouterFlags.altMode;
}
