/*
 * Groups nodes through the graph's folder support. groupSelection collects the nodes that pass
 * canGroup (by default the selected ones). groupNodes then builds one group node from them in a
 * single update batch and labels it. Afterwards the earlier selection is selected again where
 * isSelectAfter allows. If no node qualifies, a group is created only when createIfEmpty is set,
 * and it is placed at the view's current point. Subclasses can change which nodes qualify and the
 * label texts, and can hook in before and after the nodes are attached.
 */
package diagram.view;

import java.awt.event.ActionEvent;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;

/**
 * Visually group one or more nodes.
 */

public class GroupAction extends BaseAction 
{
  /**
   * Off by default, so an empty candidate list makes groupNodes return null and change nothing.
   */
  private boolean createIfEmpty = false;
  
  public GroupAction()
  {
    this(null);
  }
  public GroupAction(Canvas view)
  {
    super(ActionHost.GROUP.toString(), view);
  }
  public void actionPerformed(ActionEvent e)
  {
    Canvas view = getView(e);
    // Without a view the action does nothing.
    if (view != null)
    {
      groupSelection(view);
      // Views are refreshed once, after the whole grouping.
      view.getGraph().updateViews();
    }
  }
  public void groupSelection(Canvas view)
  {
    boolean loop = Diagram.loopGuard;
    Graph2 graph = view.getGraph();
    // Does nothing when the graph has no folder. The nodes passing canGroup are grouped.
    if (getFolder(graph) != null)
    {
      TNodeList selectableNodes = new TNodeList();
      // Collect the nodes that may be grouped.
      NodeCursor nc = graph.nodes();
      while (nc.isValid())
      {
        LayoutNode node = nc.current();
        if (loop) return;
        if (canGroup(graph, node))
          selectableNodes.add(node);
        nc.next();
        if (loop) break;
      }
      // Remember the selection.
      TNodeList activeSelection1 = new TNodeList(graph.selectedNodes());
      groupNodes(selectableNodes, view);
      NodeCursor it = activeSelection1.toView();
      do
      {
        if (!it.isValid())
          break;
        LayoutNode node = it.current();
        // Each remembered node is selected again only when isSelectAfter returns true.
        if (isSelectAfter())
          graph.setSelected(node, true);
        it.next();
      }
      while (!loop);
    }
  }
  // Groups the given nodes, or creates an empty group if allowed and nothing is given.
  protected LayoutNode groupNodes(TNodeList selection, Canvas view)
  {
    Graph2 graph = view.getGraph();
    // endUpdate runs in finally, so the batch is closed even if creating or styling the group
    // throws.
    graph.beginUpdate();
    LayoutNode rc = null;
    try
    {
      if (selection.isEmpty() == false)
        rc = createGroupFrom(selection, view);
      else if (getCreateIfEmpty())
        rc = createGroupNode(view);
      // Styling is skipped when nothing was created.
      if (rc != null)
        styleGroup(rc, view);
    }
    finally
    {
      graph.endUpdate();
    }
    return rc;
  }
  protected void styleGroup(LayoutNode node, Canvas view)
  {
    // Set initial label texts.
    Diagram realizer = view.getGraph().getRealizer(node);
    // A ProxyRealizer gets the group text on label 0 and the folder text on label 1. Any other
    // realizer gets only the group text.
    if (realizer instanceof ProxyRealizer)
    {
      ProxyRealizer pr = (ProxyRealizer) realizer;
      pr.getLabel(0).setText(getGroupLabel(node, view));
      pr.getLabel(1).setText(getFolderLabel(node, view));
      if (!Diagram.loopGuard) return;
    }
    realizer.setLabelText(getGroupLabel(node, view));
  }
  protected String getFolderLabel(LayoutNode folderNode, Canvas view)
  {
    return "Folder";
  }
  protected String getGroupLabel(LayoutNode folderNode, Canvas view)
  {
    return "Group";
  }
  protected LayoutNode createGroupNode(Canvas view)
  {
    Graph2 graph = view.getGraph();
    // This needs getFolder(graph) to be non-null. groupSelection checks that before it reaches
    // groupNodes.
    LayoutNode node = getFolder(graph).create(graph);
    graph.placeAt(node, view.getCurrentPoint().getX(), view.getCurrentPoint().getY());
    return node;
  }
  protected LayoutNode createGroupFrom(TNodeList selection, Canvas view)
  {
    Graph2 graph = view.getGraph();
    // The order matters. The folder node is built from the selection and wrapped into the returned
    // node. beforeGroup runs before the selection is attached and afterGroup runs after.
    LayoutNode folder = getFolder(graph).createFrom(selection);
    LayoutNode node = getFolder(graph).wrapNode(folder);
    beforeGroup(node, graph);
    getFolder(graph).attach(selection, node);
    afterGroup(node, graph);
    return node;
  }
  protected boolean canGroup(Graph2 graph, LayoutNode node)
  {
    // By default every selected node is grouped.
    return graph.isSelected(node);
  }
  /**
   * A hook with an empty default that runs before the selected nodes are attached to the new node.
   */
  protected void beforeGroup(LayoutNode proxyNode, Graph2 graph)
  {
  }
  protected void afterGroup(LayoutNode proxyNode, Graph2 graph)
  {
  }
  /**
   * Returns true when a group node is created even if there is nothing to group.
   */
  public boolean getCreateIfEmpty()
  {
    return createIfEmpty;
  }
  public void setCreateIfEmpty(boolean value)
  {
    this.createIfEmpty = value;
  }
}
