package layout.organic.force;

import app.reflect.LayoutNode;
import app.reflect.Link;

/**
 * Force component that computes attracting forces acting
 * on a parent node depending on the children. The strength
 * of the forces is mode-depending as well.
 */
final class ModeForceModel implements ForceModel {
  private int mode;
  private final GroupLayouter layouter;

  /**
   * Creates a new instance for the given layouter.
   * @param layouter the layouter providing the grouping data
   */
  ModeForceModel(GroupLayouter layouter) {
    this.layouter = layouter;
    this.mode = 1;
  }

  /**
   * Gets the mode to use.
   * @return mode specified by {@link ForceMath}
   */
  public int getMode() {
    return mode;
  }

  /**
   * Sets the mode used by the model.
   * @param mode mode specified by {@link ForceMath}
   */
  public void setMode(int mode) {
    this.mode = mode;
  }

  public Vector3 calculateForce(NodeState state, LayoutContext context, MutableVector3 input) {
    LayoutNode node = state.getNode();
    // Only grouped nodes receive pull from their children. Before the transaction exists, the
    // input is returned unchanged.
    if (layouter.transaction != null && layouter.transaction.isGrouped(node)) {
      Vector3 center = state.getPosition();
      StateLookup lookup = context.getStateLookup();
      double radius = state.getRadius();

      for (Link chain = layouter.transaction.getChildren(node).firstLink(); chain != null;
          chain = chain.nextInGroup()) {
        Vector3 position = lookup.getNodeState((LayoutNode) chain.getElement()).getPosition();
        double x = position.getX() - center.getX();
        double y = position.getY() - center.getY();
        double z = position.getZ() - center.getZ();
        final double distance = Math.sqrt(x * x + y * y + z * z);

        // Children at the same position are skipped to avoid dividing by a near-zero distance.
        if (distance < MIN_DISTANCE) {
          continue;
        }
        // A zero radius is raised to MIN_DISTANCE so the divisions below stay finite.
        if (radius == 0) {
          radius = MIN_DISTANCE;
        }

        double force = 0.0;
        // Mode 1 gives a force proportional to the offset divided by the radius. Mode 2 grows with
        // the square of the distance. Other modes scale distance/radius through ForceMath.
        switch (mode) {
          case 1:
            force = 1.0 / radius;
            break;
          case 2:
            force = distance / (radius * radius);
            break;
          default:
            force = ForceMath.scaleByMode(distance / radius, mode) / distance;
        }

        // The result is added to the input, so forces from several children accumulate.
        input.add(x * force, y * force, z * force);
      }
    }
    return input;
  }
}
