/*
 * Orders nodes so that non-container nodes come before container nodes. Nodes of the same kind are
 * ordered by the names their graph gives them, compared as strings.
 */
package app.graph.grouping;

import app.reflect.LayoutNode;
import diagram.view.Graph2;
import java.util.Comparator;

class NodeNameComparator implements Comparator
{
  EditModel hierarchy;

  NodeNameComparator(final EditModel hierarchy)
  {
    this.hierarchy = hierarchy;
  }

  public int compare(Object lhs, Object rhs)
  {
     LayoutNode node1 = (LayoutNode) lhs;
     LayoutNode node2 = (LayoutNode) rhs;
     boolean lhsGroupVal = hierarchy.isContainerNode(node1);
     boolean rhsGroupVal = hierarchy.isContainerNode(node2);
     if (lhsGroupVal && !rhsGroupVal)
       return 1;
     if (!lhsGroupVal && rhsGroupVal) {
       return -1;
    }

    String label1 = ((Graph2)node1.getGraph()).getNodeName(node1);
    String label2 = ((Graph2)node1.getGraph()).getNodeName(node2);

    if(lhsGroupVal == rhsGroupVal) {
      // String.compareTo is case-sensitive, so for example "Zeta" sorts before "alpha".
      return label1.compareTo(label2);
    }
    return 0;
  }
}
