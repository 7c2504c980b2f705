package diagram.view;

import app.graph.ElementPredicate;

/**
 * Accepts exactly the items the filter considers selected.
 */
class SelectedPredicate implements ElementPredicate {
  private final Graph2 graph;
  private final ReachabilityFilter filter;

  SelectedPredicate(ReachabilityFilter filter, Graph2 graph) {
    this.filter = filter;
    this.graph = graph;
  }

  public boolean test(Object o) {
    // Delegates to the filter, with the graph given at construction.
    return ReachabilityFilter.isSelectedWith(filter, o, graph);
  }
}
