/*
 * Group visitor that attaches the selection model's listener to each visited graph. For graphs
 * that are view graphs, it also appends their currently selected nodes to the list given at
 * construction. The list belongs to the caller and only grows, so one list can gather selections
 * across several groups.
 */
package app.graph.grouping;

import java.util.ArrayList;

class SelectedNodeCollector implements GroupVisitor
{
  private final ArrayList selected;
  private final GraphSelectionModel selectionModel;

  SelectedNodeCollector(final GraphSelectionModel selectionModel,
                        ArrayList selected)
  {
    this.selectionModel = selectionModel;
    this.selected = selected;
  }

  public void visitGroup(app.reflect.Graph2 graph)
  {
    do {
      graph.setSelectionListener(GraphSelectionModel.getSelectionListener(
          selectionModel));
      if(!(graph instanceof diagram.view.Graph2)) {
        break;
      }
      diagram.view.Graph2 view = (diagram.view.Graph2)graph;
      // A view graph also gets the same listener through its view-specific setter, cast to the
      // view's listener type.
      view.setSelectionListener((diagram.view.SelectionListener)GraphSelectionModel.
                              getSelectionListener(selectionModel));
      for (app.reflect.NodeCursor nc = view.nodeCursor(); nc.valid(); nc.step() ) {
        if(view.isSelected(nc.current() ) ) {
          // No duplicate check is made, so visiting the same graph twice adds its selected nodes
          // twice.
          selected.add(nc.current());
        }
        if(EditModel.FLAG) {
          break;
        }
      }
    } while (false);
  }
}
