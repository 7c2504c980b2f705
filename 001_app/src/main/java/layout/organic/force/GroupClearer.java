/*
 * Runs as a layout step over every node of a grouped graph, using a transaction that is created
 * for each call; graphs the transaction reports as trivial are left untouched.
 */
package layout.organic.force;

import app.layout.extras.LayoutGraph2;
import layout.grouping.LayoutTransaction;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;

class GroupClearer implements LayoutStep {

  public void apply(LayoutContext context, GraphData graphs) {
    // Mark non-empty group nodes as fixed and link nodes to their parent
    LayoutGraph2 graph = graphs.getGraph();
    if (LayoutTransaction.isTrivial(graph)) {
      return;
    }

    LayoutTransaction transaction = new LayoutTransaction(graph);
    try {
      for (NodeCursor nc = graph.getNodeCursor(); nc.hasNext ();) {
        LayoutNode node = nc.current();
        SelectionListener data = graphs.getNodeData(node);

        // A group node without children is not fixed, so it stays movable.
        if (transaction.isGrouped(node) && transaction.getChildren(node).size() > 0) {
          data.setFixed(true);
        }
        // Nodes whose parent is the root keep their parent link unset.
        if (transaction.getParent(node) != transaction.getRoot()) {
          data.setParent(graphs.getNodeState(transaction.getParent(node)));
        }
        nc.advance();
      }
    } finally {
      // Disposed in finally so the transaction is released even when a node update throws.
      transaction.dispose();
    }
  }
  
}
