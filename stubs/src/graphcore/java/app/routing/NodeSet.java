// Stand-in for the graph library's absent core: a part of the node split router (NodeSet)
package app.routing;

public class NodeSet {
  public static Object of(Object a0) {  // xw = NodeSet.of(RoutingContext.weightsOf(context).get(item));
    return null;
  }
}
