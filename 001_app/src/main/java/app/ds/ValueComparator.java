package app.ds;

import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.graph.ComparatorUtil;

import java.util.Comparator;

/**
 * Comparator for mapped queue elements
 */
class ValueComparator implements Comparator {

  // the node values, and the queue owning this comparator
  private final Mapping valueMap;
  /**
   * The owner is kept by the comparator, though compare never reads it.
   */
  private final MappedPriorityQueue owner;

  /**
   * General constructor
   * @param owner the queue using this comparator
   * @param valueMap the values to sort by
   */
  ValueComparator(MappedPriorityQueue owner, Mapping valueMap) {
    this.owner = owner;
    this.valueMap = valueMap;
  }

  /**
   * Sort comparison method
   *
   * @param obj1 first object
   * @param obj2 second object
   * @return int result; &gt; 0 if o1 > o2, &lt; 0 if o1 &lt; o2, 0 o1 == o2
   */
  public int compare(Object obj1, Object obj2) {
   LayoutNode t1 = (LayoutNode) obj1;
   LayoutNode t2 = (LayoutNode) obj2;
   int v1;
   int v2;
   // Priorities are read from the mapping at compare time. A node's mapped value must not change
   // while the node is in the tree, or the tree order breaks. MappedPriorityQueue.update removes
   // the node first for this reason.
   v1 = valueMap.getInt(t1);
   v2 = valueMap.getInt(t2);
   // Ties are broken by node index, so distinct nodes with equal priority are never treated as one
   // key. This holds as long as indices are unique.
   if (v1 == v2) {
     // equal values: order by node index
     return ComparatorUtil.compare(t1.getIndex(), t2.getIndex());
   }
   else {
     if (v1 < v2) {
       return -1;
     }
     else {
       return 1;
     }
   }
  }
}
