package graph.layout;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.XNodeList;

public class SearchState {
  public void buildPath(LayoutNode a0, LayoutNode a1, Mapping a2, XNodeList a3) {
  }

  public static void setEdges(SearchState a0, LayoutEdge[] a1) {
  }

  public static void setHeaps(SearchState a0, SkewHeap[] a1) {
  }

  public static void setSidetrackCosts(SearchState a0, IndexMapping a1) {
  }

  public static void setSidetrackFlags(SearchState a0, IndexMapping a1) {
  }

  public static void sidetrackCosts(SearchState a0) {
  }

  public static void sidetrackFlags(SearchState a0) {
  }

  public void setSuccessor(int a0, int a1) {
  }

  public static boolean heaps(SearchState a0) {
    return false;
  }
}
