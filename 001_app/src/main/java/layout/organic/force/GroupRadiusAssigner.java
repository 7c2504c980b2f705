/*
 * Sets up grouping data on the shared GroupLayouter and sizes each group node. If the graph is
 * applicable, the new transaction is stored on the layouter and left open for later steps, where
 * ModeForceModel reads it and GroupResetter disposes it. Group nodes are marked fixed, nodes are
 * linked to their parent states, and each non-leaf group gets inner and outer radii derived from
 * its children.
 */
package layout.organic.force;

import app.layout.extras.LayoutGraph2;
import layout.grouping.LayoutTransaction;
import app.reflect.LayoutNode;
import app.reflect.Link;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;

final class GroupRadiusAssigner implements LayoutStep {

  private final GroupLayouter layouter;

  /**
   * Creates an assigner for the given layouter.
   * @param layouter the layouter whose grouping data is set up
   */
  GroupRadiusAssigner(GroupLayouter layouter) {
    this.layouter = layouter;
  }

  public void apply(LayoutContext context, GraphData graphs) {
    // Cleared first so that, on a non-applicable graph, later steps see null and skip grouping
    // work.
    layouter.transaction = null;
    layouter.node = null;

    LayoutGraph2 graph = graphs.getGraph();
    if (!LayoutTransaction.isApplicable(graph)) {
      return;
    }

    layouter.transaction = new LayoutTransaction(graph);

    do {
      for (NodeCursor nc = graph.getNodeCursor(); nc.hasNext ();) {
        LayoutNode node = nc.current();
        SelectionListener data = graphs.getNodeData(node);
        if (layouter.transaction.isGrouped(node)) {
          data.setFixed(true);
        }
        if (layouter.transaction.getParent(node) != layouter.transaction.getRoot()) {
          data.setParent(graphs.getNodeState(layouter.transaction.getParent(node)));
        }
        nc.advance();
      }

      // The radius loop below walks the chain obtained from this stored list.
      layouter.node = layouter.transaction.getDescendants(layouter.transaction.getRoot());
    } while (false);

    // Margin is the mean of spacing and scale; spacing 20 and scale 10 give 15.
    final double margin = context.getSpacing() * 0.5 + context.getScale() * 0.5;
    final Link chain = layouter.node.xDegree();
    for (Link cursor = chain; cursor != null; cursor = cursor.next()) {
      LayoutNode child = (LayoutNode) cursor.getElement();
      if (!layouter.transaction.isGrouped(child) ||
          graphs.getNodeState(child).isLeaf()) {
        continue;
      }

      // we need to recompute the radius on the fly
      double sum = 0;
      final TNodeList list = layouter.transaction.getChildren(child);
      double minX = Double.MAX_VALUE;
      double minY = Double.MAX_VALUE;
      double minZ = Double.MAX_VALUE;
      double maxX = -Double.MAX_VALUE;
      double maxY = -Double.MAX_VALUE;
      double maxZ = -Double.MAX_VALUE;

      for (Link fastCursor = list.firstLink(); fastCursor != null;
           fastCursor = fastCursor.nextInGroup()) {
        NodeState state = graphs.getNodeState((LayoutNode) fastCursor.getElement());
        double r = state.getRadius();
        sum += r * r * 3.0;

        double x = state.getX();
        double y = state.getY();
        double z = state.getZ();
        r = state.getRadius();
        minX = Math.min(minX, x - r);
        maxX = Math.max(maxX, x + r);
        minY = Math.min(minY, y - r);
        maxY = Math.max(maxY, y + r);
        minZ = Math.min(minZ, z - r);
        maxZ = Math.max(maxZ, z + r);
      }

      // Example: two children of radius 10 give sum 600, then sqrt(600 / 3) ≈ 14.14; with margin
      // 15 the inner radius is ≈ 27.64, sqrt(27.64² · 2) · 0.5 ≈ 19.55, plus 15 gives ≈ 34.55,
      // stored as ≈ 31.09.
      sum = Math.sqrt(sum / (list.size() + 1));
      final double innerRadius = sum + margin * 0.9;
      sum = Math.sqrt(innerRadius * innerRadius * list.size()) * 0.5;
      sum += margin;

      SelectionListener data = graphs.getNodeData(child);
      data.setInnerRadius(sum * 0.9);
      // Outer radius is half the largest extent of the children's box over x, y and z, radii
      // included, but never below 50; with no children the extents stay negative, so 50 is used.
      data.setOuterRadius(Math.max(50.0, Math.max(Math.max((maxX - minX) / 2, (maxY - minY) / 2), (maxZ - minZ) / 2)));
    }
  }
}
