package app.graph.grouping;

import java.util.Comparator;

import app.reflect.LayoutNode;

/**
 * Orders nodes by the sort key their graph assigns to them.
 */
class SortKeyComparator implements Comparator {
  @Override
  public int compare(Object node1, Object node2) {
    LayoutNode n1 = (LayoutNode) node1;
    LayoutNode n2 = (LayoutNode) node2;
    // Both nodes must be in a graph; each key comes from its own graph.
    diagram.view.Graph2 g1 = (diagram.view.Graph2) n1.getGraph();
    diagram.view.Graph2 g2 = (diagram.view.Graph2) n2.getGraph();

    return g1.sortKeyOf(n1).compareTo(g2.sortKeyOf(n2));
  }
}
