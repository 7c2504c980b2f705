package app.graph.grouping;

import diagram.view.SelectionListener;
import app.reflect.Graph2;

/**
 * Detaches the selection model's graph listener from each visited graph. A diagram.view.Graph2 also has it
 * removed as a selection listener.
 */
class GraphNodeRefresher implements GroupVisitor
{
  private final GraphSelectionModel selectionModel;

  GraphNodeRefresher(GraphSelectionModel selectionModel)
  {
    this.selectionModel = selectionModel;
  }
 
  public void visitGroup(Graph2 g)
  {
    g.removeGraphListener(GraphSelectionModel.getGraphListener(selectionModel));
    if (g instanceof diagram.view.Graph2)
      ((diagram.view.Graph2)g).removeSelectionListener((SelectionListener)GraphSelectionModel.getGraphListener(selectionModel));
  }
}
