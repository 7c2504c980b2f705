// Stand-in for the graph library's absent core: a part of the node split router (SplitEdgeMerger)
package app.routing;

public class SplitEdgeMerger {
  public static void merge(Object a0, Object a1) {  // SplitEdgeMerger.merge(splitGraph, nodeList);
  }
}
