/*
 * A Swing tree selection model tied to an EditModel's graph hierarchy. The constructor walks the
 * hierarchy, visiting each inner graph before the graph that holds it, and lets a collector fill a
 * node list. If the list is not empty, it replays each node to the graph listener as a selection
 * event, between graph events of type 12 and 13, and only then adds the tree selection listener.
 * dispose takes these listeners off again and clears the references.
 */
package app.graph.grouping;

import C.f.Selection;
import app.reflect.Graph2;
import app.reflect.GraphEvent;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

public class GraphSelectionModel extends DefaultTreeSelectionModel
{
  EditModel editModel;
  private boolean updating;
  private ToolBase graphListener;
  private RadialConfig listener;

  public boolean isUpdating() {
    return updating;
  }

  public void setUpdating(boolean updating) {
    this.updating = updating;
  }

  public GraphSelectionModel(EditModel editModel)
  {
    this.editModel = editModel;

    ArrayList selectedNodes = new ArrayList();
    graphListener = new ToolBase(this, null);
    // The collector is given the list that is replayed below.
    visitSubtree(editModel.getRootGraph(), editModel, new SelectedNodeCollector(this, selectedNodes));

    // With nothing collected, no events are sent, not even the 12 and 13 pair.
    if (!selectedNodes.isEmpty())
    {
      Graph2 model = editModel.getRootGraph();
      graphListener.onGraphEvent(new GraphEvent(model, (byte) 12, null));
      Iterator it = selectedNodes.iterator();
      while (it.hasNext())
      {
        LayoutNode node = (LayoutNode)it.next();
        graphListener.onGraph2DSelectionEvent(new Selection((diagram.view.Graph2)node.getGraph(), node));
      }
      graphListener.onGraphEvent(new GraphEvent(model, (byte) 13, null));
    }

    listener = new RadialConfig(this, null);
    addTreeSelectionListener(listener);
  }

  public void dispose()
  {
    removeTreeSelectionListener(listener);
    listener = null;
    // GraphNodeRefresher reads graphListener through getGraphListener, so the field is cleared
    // only after the walk. A second dispose call fails on the null editModel.
    visitSubtree(editModel.getRootGraph(), editModel, new GraphNodeRefresher(this));
    graphListener = null;
    editModel = null;
  }

  private static void visitSubtree(Graph2 g, EditModel editModel, GroupVisitor visitor)
  {
    for (NodeCursor it = g.nodes(); it.valid(); it.advanceRaw())
    {
      LayoutNode n = it.current();
      if (editModel.hasInnerGraph(n))
        visitSubtree(editModel.getInnerGraph(n), editModel, visitor);
    }
    visitor.visitGroup(g);
  }

  /**
   * Drops from c each TreePath that has any LayoutNode component with no graph, checking from the
   * last component up to the root. The iterator of c must support remove.
   */
  void pruneDetachedPaths(Collection c)
  {
    Iterator it = c.iterator();
    while (it.hasNext())
    {
      TreePath path = (TreePath)it.next();
      while (path != null)
      {
        Object last = path.getLastPathComponent();
        if (last instanceof LayoutNode && ((LayoutNode)last).getGraph() == null)
        {
          it.remove();
          // Stop once the path is removed, since a second remove on the same element would throw
          // IllegalStateException.
          break;
        }
        path = path.getParentPath();
      }
    }
  }

  static ToolBase getGraphListener(GraphSelectionModel model)
  {
    return model.graphListener;
  }

  /** The graph listener as the graphs' selection listener. */
  static ToolBase getSelectionListener(GraphSelectionModel model)
  {
    return model.graphListener;
  }
}
