package app.graph.grouping;

import app.reflect.LayoutNode;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/** Selects in their graphs the nodes selected in the tree, and deselects those deselected there. */
class RadialConfig implements TreeSelectionListener
{
  private final GraphSelectionModel model;

  RadialConfig(GraphSelectionModel model, Object unused)
  {
    this.model = model;
  }

  public void valueChanged(TreeSelectionEvent e)
  {
    // Guards against feedback: selecting graph nodes fires graph events that would update the tree
    // again.
    if (model.isUpdating())
      return;
    model.setUpdating(true);
    try
    {
      TreePath[] paths = e.getPaths();
      for (int i = 0; i < paths.length; i++)
      {
        Object last = paths[i].getLastPathComponent();
        if (last instanceof LayoutNode && ((LayoutNode) last).getGraph() instanceof diagram.view.Graph2)
        {
          ((diagram.view.Graph2) ((LayoutNode) last).getGraph()).setSelected((LayoutNode) last, e.isAddedPath(paths[i]));
        }
      }
    }
    finally
    {
      // Reset in finally, so an exception does not leave the model stuck updating.
      model.setUpdating(false);
    }
  }
}
