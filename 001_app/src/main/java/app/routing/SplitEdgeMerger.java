package app.routing;
// h26b draft: members from their callers; bodies still to write.

public class SplitEdgeMerger {
  public static void merge(Object a0, Object a1) {  // SplitEdgeMerger.merge(splitGraph, nodeList);
  }
}
