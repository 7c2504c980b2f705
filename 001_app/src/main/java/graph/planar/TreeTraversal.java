package graph.planar;

import app.reflect.Graph2;
import app.reflect.LayoutNode;

import java.util.Iterator;

/**
 * Traversal over all nodes of a graph and over the edges of each node.
 */
class TreeTraversal extends AbstractTraversal {

  /**
   * Leaves the graph unset, so setGraph must be called before iterateNodes is used.
   */
  TreeTraversal() {

  }

  TreeTraversal(Graph2 graph) {

    super(graph);
  }

  protected void initialize() {

  }

  Iterator iterateChildren(LayoutNode node) {

    return new ItemIterator(this, node);
  }

  Iterator iterateNodes() {

    return new NodeIterator(this);
  }

}
