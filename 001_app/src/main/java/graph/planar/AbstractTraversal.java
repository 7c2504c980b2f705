/*
 * Base for traversals over a Graph2. setGraph stores the graph and then calls the subclass's
 * initialize hook, and subclasses supply the node and child iterators.
 */
package graph.planar;

import app.reflect.Graph2;
import app.reflect.LayoutNode;

import java.util.Iterator;

/**
 * Abstract way of traversing a graph.
 */
abstract class AbstractTraversal {

  Graph2 graph;

  AbstractTraversal() {

  }

  AbstractTraversal(Graph2 graph) {

    setGraph(graph);
  }

  void setGraph(Graph2 graph) {

    this.graph = graph;
    initialize();
  }

  protected abstract void initialize();

  abstract Iterator iterateChildren(LayoutNode node);

  abstract Iterator iterateNodes();

}
