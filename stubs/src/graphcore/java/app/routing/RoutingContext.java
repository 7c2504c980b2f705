// Stand-in for the graph library's absent core: a part of the node split router (RoutingContext)
package app.routing;

import app.layout.extras.LayoutGraph2;

import app.reflect.XNodeList;

public class RoutingContext {
  public static final boolean OFF = false;

  public static XNodeList router(RoutingContext a0) {
    return null;
  }

  public static LayoutGraph2 graph(RoutingContext a0) {
    return null;
  }

  public static boolean weightsOf(RoutingContext a0) {
    return false;
  }

  public static boolean labelsOf(RoutingContext a0) {
    return false;
  }

  public static void widths(RoutingContext a0) {
  }

  public static void labelsOut(RoutingContext a0) {
  }

  public static void sides(RoutingContext a0) {
  }
}
