package app.routing;
// h26b draft: members from their callers; bodies still to write.

public class NodeSet {
  public static Object of(Object a0) {  // xw = NodeSet.of(RoutingContext.weightsOf(context).get(item));
    return null;
  }
}
