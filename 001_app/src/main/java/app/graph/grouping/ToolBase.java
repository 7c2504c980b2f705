package app.graph.grouping;

import app.reflect.GraphEvent;
import app.reflect.GraphListener;
import app.reflect.LayoutNode;
import diagram.view.Selection;
import diagram.view.SelectionListener;

import javax.swing.tree.TreePath;

/**
 * Hears the graphs of a hierarchy for the tree's selection model: a node selected or deselected in
 * a graph is added to or removed from the tree selection. Within a batch of graph changes (events
 * 12 to 13) the changes are gathered and the tree selection is updated once at the end.
 */
class ToolBase implements GraphListener, SelectionListener
{
  private final GraphSelectionModel model;
  private final java.util.List added = new java.util.ArrayList();
  private final java.util.List removed = new java.util.ArrayList();
  private int batchDepth;

  ToolBase(GraphSelectionModel model, Object unused)
  {
    this.model = model;
  }

  public void onGraphEvent(GraphEvent e)
  {
    // Type 12 opens a batch and 13 closes it. Batches nest, and only the outermost close flushes.
    if (e.getType() == 12)
    {
      batchDepth++;
    }
    else if (e.getType() == 13 && batchDepth > 0 && --batchDepth == 0)
    {
      // A close without an open is ignored, because batchDepth never goes below zero.
      flush();
    }
  }

  public void onGraph2DSelectionEvent(Selection event)
  {
    // Changes the tree is making itself are skipped, so updates made by RadialConfig do not come
    // back.
    if (model.isUpdating() || !(event.getElement() instanceof LayoutNode))
      return;
    LayoutNode node = (LayoutNode) event.getElement();
    TreePath path = new TreePath(model.editModel.getPath(node, true));
    // Reads the node's current state from the graph.
    boolean selected = event.getGraph().isSelected(node);
    (selected ? added : removed).add(path);
    if (batchDepth == 0)
      flush();
  }

  private void flush()
  {
    model.setUpdating(true);
    try
    {
      // A path found in both lists ends up selected, since removals run first.
      if (!removed.isEmpty())
        model.removeSelectionPaths((TreePath[]) removed.toArray(new TreePath[0]));
      if (!added.isEmpty())
        model.addSelectionPaths((TreePath[]) added.toArray(new TreePath[0]));
    }
    finally
    {
      // Cleared even on failure, so a failed change is not applied again at the next flush.
      added.clear();
      removed.clear();
      model.setUpdating(false);
    }
  }
}
