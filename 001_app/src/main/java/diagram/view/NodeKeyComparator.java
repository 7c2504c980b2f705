package diagram.view;

import app.graph.ComparatorUtil;
import java.util.Comparator;

/**
 * Orders items by their keys using ComparatorUtil.
 */
class NodeKeyComparator implements Comparator
{
    
  private final Diagram2 controller;

  NodeKeyComparator(Diagram2 controller)
    {
        super();
        this.controller = controller;
    }

    /**
     * Compares the keys of two items.
     */
    public int compare(Object n0, Object n1)
    {
        // Both arguments must be Diagram instances with Comparable keys, otherwise a ClassCastException is thrown.
        Diagram node0 = (Diagram)n0;
        Diagram node1 = (Diagram)n1;
        return ComparatorUtil.compare((Comparable) node0.getKey(), (Comparable) node1.getKey());
    }
    
}
