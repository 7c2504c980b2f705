// Stand-in for the host's graph API: LeftRightPlacer (the members its callers use).
package com.intellij.openapi.graph.layout.tree;

public interface LeftRightPlacer {
  void setSpacing(double v);
  void determineChildConnectors(com.intellij.openapi.graph.base.Node node, com.intellij.openapi.graph.base.DataMap dataMap);
  java.util.Comparator createComparator();
  interface LeftRightDataProvider {
  }

}
