package layout.organic.force;

import app.layout.extras.LayoutGraph2;
import layout.grouping.LayoutTransaction;
import app.reflect.LayoutNode;
import app.reflect.Link;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;

final class GroupRadiusCalculator implements LayoutStep {
  private final GroupingStage stage;

  /**
   * Creates a new instance for the given grouping state.
   * @param stage the grouping state to init
   */
  GroupRadiusCalculator(GroupingStage stage) {
    this.stage = stage;
  }

  /*
   * Marks group nodes as fixed and links every node to the state of its parent.
   * Then the inner and outer radius of each non-leaf group node is computed from
   * the radii and positions of its children, walking the descendants of the root
   * from the last to the first.
   */
  public void apply(LayoutContext context, GraphData graphs) {
    // The following values are computed and stored by the state
    stage.node = null;
    stage.transaction = null;

    LayoutGraph2 graph = graphs.getGraph();
    if (!LayoutTransaction.isApplicable(graph)) {
      return;
    }

    LayoutTransaction transaction =  new LayoutTransaction(graph);
    stage.transaction = transaction;

    // This block runs exactly once. Grouped nodes are fixed, and nodes below the root are linked
    // to their parent state before any radius is computed.
    do {
      for (NodeCursor nc = graph.getNodeCursor(); nc.hasNext ();) {
        LayoutNode node = nc.current();
        SelectionListener data = graphs.getNodeData(node);
        if (transaction.isGrouped(node)) {
          data.setFixed(true);
        }
        if (transaction.getParent(node) != transaction.getRoot()) {
          data.setParent(graphs.getNodeState(transaction.getParent(node)));
        }
        nc.advance();
      }

      stage.node = transaction.getDescendants(transaction.getRoot());
    } while (false);

    // Example: spacing 20 and scale 10 give a margin of 15.
    final double margin = context.getSpacing() * 0.5 + context.getScale() * 0.5;
    final Link chain = stage.node.xDegree();
    for (Link cursor = chain; cursor != null; cursor = cursor.next()) {
      LayoutNode child = (LayoutNode) cursor.getElement();
      // Plain nodes and leaf states are skipped. Only grouped inner nodes get radii.
      if (!transaction.isGrouped(child) ||
          graphs.getNodeState(child).isLeaf()) {
        continue;
      }

      // we need to recompute the radius on the fly
      double sum = 0;
      final TNodeList list = transaction.getChildren(child);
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

      // The mean is taken over size + 1, not size. Example: two children of radius 10 give
      // sqrt(600/3) ≈ 14.1. With margin 15 the inner radius is about 27.6, and sum becomes
      // sqrt(27.6² * 2) * 0.5 + 15 ≈ 34.5.
      sum = Math.sqrt(sum / (list.size() + 1));
      final double innerRadius = sum + margin * 0.9;
      sum = Math.sqrt(innerRadius * innerRadius * list.size()) * 0.5;
      sum += margin;

      SelectionListener data = graphs.getNodeData(child);
      data.setInnerRadius(sum * 0.9);
      // The outer radius is half the largest extent of the children's spheres along x, y or z, and
      // is never below 50.
      data.setOuterRadius(Math.max(50.0, Math.max(Math.max((maxX - minX) / 2, (maxY - minY) / 2), (maxZ - minZ) / 2)));
    }
  }
}
