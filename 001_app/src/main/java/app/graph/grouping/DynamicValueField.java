package app.graph.grouping;

import app.reflect.LayoutNode;
import diagram.view.Diagram;

/**
 * Keeps group node realizers in step with their hierarchy: when a node of the hierarchy changes,
 * its group realizer is folded exactly when the node is a folder.
 */
class DynamicValueField implements HierarchyListener
{
  public void onHierarchyEvent(HierarchyEvent evt)
  {
    // Only node changes sent by an EditModel are handled. All other events are ignored.
    if (!(evt.getChanged() instanceof LayoutNode) || !(evt.getSource() instanceof EditModel))
      return;
    LayoutNode node = (LayoutNode) evt.getChanged();
    // Nodes of graphs of any other kind have no realizer here and are skipped.
    if (!(node.getGraph() instanceof diagram.view.Graph2))
      return;
    Diagram r = ((diagram.view.Graph2) node.getGraph()).getRealizer(node);
    if (r instanceof GroupNodeRealizer)
      ((GroupNodeRealizer) r).setFolded(((EditModel) evt.getSource()).isFolder(node));
  }
}
