/*
 * Ordering wrapper around another NodeLayout2. forward and backward ask the delegate for neighbors
 * with end type 3, split them into selected and unselected streams, chain them, and wrap the chain
 * in a ListRendererOwner carrying the caller's end type and direction. An item counts as selected
 * when it is marked or has a selected part. With followParents, a node also counts when any
 * ancestor in the grouping model counts, and an edge counts when either end node does.
 */
package diagram.view;

import app.graph.FilteredIterator;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.graph.grouping.EditModel;
import java.util.Iterator;

class ReachabilityFilter implements NodeLayout2 {
  private NodeLayout2 delegate;
  private boolean followParents;

  public ReachabilityFilter(NodeLayout2 delegate, boolean followParents) {
    this.delegate = delegate;
    this.followParents = followParents;
  }

  public Iterator forward(Graph2 g, int endType) {
    return createIterator(g, endType, true);
  }

  public Iterator backward(Graph2 g, int endType) {
    return createIterator(g, endType, false);
  }

  private Iterator createIterator(Graph2 g, int endType, boolean outgoing) {
    // The delegate is queried twice, so each filtered stream walks its own fresh iterator over the
    // same neighbors.
    FilteredIterator internal = new FilteredIterator(neighborsOf(g, outgoing),
        new SelectedPredicate(this, g));
    FilteredIterator external = new FilteredIterator(neighborsOf(g, outgoing),
        new NotSelectedPredicate(this, g));
    // The unselected stream is passed first and the selected stream second; the direction flag
    // goes along.
    Iterator chain = new ChainedIterator(external, internal, outgoing);
    return new ListRendererOwner(g, chain, endType, outgoing);
  }

  private Iterator neighborsOf(Graph2 graph, boolean outgoing) {
    return outgoing ? delegate.forward(graph, 3) : delegate.backward(graph, 3);
  }

  private boolean isSelected(Object item, Graph2 graph) {
    return
        (item instanceof LayoutNode && isNodeSelected(graph, (LayoutNode) item))
        || (item instanceof LayoutEdge && isEdgeSelected(graph, (LayoutEdge) item));
  }

  private boolean isNodeSelected(Graph2 graph, LayoutNode v) {
    if (graph.isMarkedNode(v) || hasSelectedElement(graph, v) || hasSelectedRelation(graph, v)) {
      return true;
    }
    if (followParents) {
      EditModel model = graph.getGroupingModel();
      if (model != null) {
        final LayoutNode parent = model.getParent(v);
        // Recurses up the parent chain; the walk stops at a node without a parent or at the first
        // selected ancestor.
        return parent != null && isNodeSelected(graph, parent);
      }
    }
    return false;
  }

  private boolean isEdgeSelected(Graph2 graph, LayoutEdge edge) {
    // Uses the full node rule for both ends, so with followParents an edge counts as selected when
    // a group containing either end node is selected.
    return graph.isMarkedEdge(edge)
        || hasSelectedSegment(graph, edge) || isNodeSelected(graph, edge.getSource())
        || isNodeSelected(graph, edge.getTarget());
  }

  private boolean hasSelectedRelation(Graph2 graph, LayoutNode v) {
    Diagram nr = graph.getNodeRealizer(v);
    // Treats the node as selected when any of its handle keys reports isActive.
    if (nr.getHandleCount() > 0) {
      for (Iterator it = nr.handleKeys(); it.hasNext();) {
        if (((GraphItem) it.next()).isActive()) {
          return true;
        }
      }
    }
    return false;
  }

  private boolean hasSelectedElement(Graph2 graph, LayoutNode v) {
    Diagram nr = graph.getNodeRealizer(v);
    for (int i = 0; i < nr.getLabelCount(); i++) {
      if (nr.getLabel(i).isSelected()) {
        return true;
      }
      // With Diagram.CONTROL_FLAG set, only the first label is examined.
      if (Diagram.CONTROL_FLAG) {
        break;
      }
    }
    return false;
  }

  private boolean hasSelectedSegment(Graph2 graph, LayoutEdge e) {
    BaseShape ner = graph.getEdgeRealizer(e);
    for (int i = 0; i < ner.getSegmentCount(); i++) {
      if (ner.getSegment(i).isSelected()) {
        return true;
      }
      // With Diagram.CONTROL_FLAG set, only the first segment is examined.
      if (Diagram.CONTROL_FLAG) {
        break;
      }
    }
    return false;
  }

  /**
   * Static entry point that gives predicates such as NotSelectedPredicate access to the private
   * selection rule.
   */
  static boolean isSelectedWith(ReachabilityFilter filter, Object item, Graph2 graph) {
    return filter.isSelected(item, graph);
  }

}
