/*
 * Holds one step of an upward walk from a node (item) through nested group graphs toward a stop
 * graph, and uses the EditModel for every hierarchy lookup. Each getParentFrame call climbs one
 * graph level. buildPathTo lists a node together with the group nodes above it, and detachNode
 * walks the frame chain to drop edges tied to a removed node.
 */
package app.graph.grouping;

import app.reflect.EdgeCursor;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.TNodeList;

/**
 * Frame of a traversal from a nested node up through its group graphs
 */
class PathFrame {
  private final EditModel  owner;
  Graph2   stopNode;
  LayoutNode        item;

  PathFrame(EditModel owner, Graph2 stopNode, LayoutNode item) {
    this.owner = owner;
    this.stopNode = stopNode;
    this.item = item;
  }

  Graph2 getOwner() {
    return (item != null) ? item.getGraph() : null;
  }

  /**
   * Null when the item is null, when it has no graph, or when the model keeps no frame for that
   * graph; detachNode stops climbing at that null.
   */
  PathFrame getParentFrame() {
    Graph2 t = getOwner();

    return (t != null) ? owner.frameOf(t) : null;
  }

  Graph2 getStopNode() {
    return stopNode;
  }

  LayoutNode getItem() {
    return item;
  }

  /**
   * Build path from node up to the stop graph
   * @param target LayoutNode
   * @return TNodeList
   */
  TNodeList buildPathTo(LayoutNode target) {
    if (target.getGraph() == stopNode) {
      TNodeList path = new TNodeList();
      path.add(target);

      return path;
    }

    Graph2 top = target.getGraph();
    TNodeList path = new TNodeList();

    path.add(target);

    // Example: the target is in graph G2 and G2's group node sits in stop graph G1, so the list
    // becomes the target followed by G2's group node and the walk ends at G1. Reaching the root
    // graph also ends the walk, even when the root is not the stop graph.
    while ((top != stopNode) && (top != owner.getRootGraph())) {
      path.add(owner.getGroupNodeOf(top));
      top = owner.getParentGraph(top);
    }

    if (top == null) {
      path = null;
    }

    return path;
  }

  void detachNode(LayoutNode subroot) {
    if (owner.hasSubgraph(subroot)) {
      Graph2 subgraph = owner.getSubgraph(subroot);
      subgraph.clear();

      owner.removeNode(subroot);

      detachNode(subroot);

      // and bail out
      return;
    }

    // clear wire edges from the node up to upper levels
    RadialLayout layout;
    LayoutNode    node = getItem();
    PathFrame     parent = getParentFrame();

    // At each level, only the edges of the current frame's node whose layout has the removed node
    // as its source or target are deleted; edges with no layout are skipped.
    while (parent != null) {
      Graph2       graph = node.getGraph();

      for (EdgeCursor cursor = node.newVertexCursor(); cursor.isValid();
           cursor.advance()) {
        LayoutEdge edge = (LayoutEdge) cursor.current();
        layout = owner.layoutOf(edge);

        if (layout == null) {
          continue;
        }

        if ((layout.getSource() == subroot) || (layout.getTarget() == subroot)) {
          graph.removeEdge(edge);
        }
      }

      // move to parent
      node = parent.getItem();
      parent = parent.getParentFrame();
    }
  }
}
