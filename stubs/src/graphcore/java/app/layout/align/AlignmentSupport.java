// Stand-in for the graph library's absent core: the treemap layouter's helper (node boxes, selection, label settings)
package app.layout.align;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.XNodeList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AlignmentSupport {
  private final Map<LayoutNode, TreemapBox> boxes = new HashMap<>();
  private final Set<LayoutNode> selection = new HashSet<>();
  private final boolean nodeLabels;
  private final boolean edgeLabels;

  public AlignmentSupport(boolean nodeLabels, boolean edgeLabels) {
    this.nodeLabels = nodeLabels;
    this.edgeLabels = edgeLabels;
  }

  public TreemapBox getNodeBox(LayoutNode node) { return boxes.get(node); }

  public boolean usesNodeLabels() { return nodeLabels; }

  public boolean usesEdgeLabels() { return edgeLabels; }

  public static Set<LayoutNode> getSelection(AlignmentSupport s) { return s.selection; }

  /** Adds the edges out of the node and below it to the list. */
  public void collectSubtree(LayoutNode node, XNodeList edges, Object filter) {
    for (app.reflect.EdgeCursor c = node.outEdges(); c.hasNext(); c.next()) {
      LayoutEdge e = c.edge();
      edges.add(e);
      collectSubtree(e.getTarget(), edges, filter);
    }
  }
}
