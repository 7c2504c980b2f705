package layout.organic.force;

import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

/**
 * Force model that exerts forces from the opposing ends of edges.
 */
class EdgeRepulsionForceModel implements ForceModel {
  private int mode;

  /**
   * Creates a new instance.
   */
  EdgeRepulsionForceModel() {
    mode = 1;
  }

  /**
   * Get the mode to use with this model.
   * @return mode specified by constants defined in {@link ForceMath}
   */
  public int getMode() {
    return mode;
  }

  /**
   * Sets the mode to use with this model.
   * @param mode mode specified by constants defined in {@link ForceMath}
   */
  public void setMode(int mode) {
    this.mode = mode;
  }

  public Vector3 calculateForce(NodeState state, LayoutContext context, MutableVector3 input) {
    LayoutNode v = state.getNode();
    Vector3 position = state.getPosition();
    // The input is cleared first, so the result holds only this node's edge forces.
    input.clear();

    for (EdgeCursor cursor = v.newVertexCursor(); cursor.hasNext(); cursor.advance()) {
      LayoutEdge e = cursor.current();
      LayoutNode w = e.getOpposite(v);

      // do not handle loops
      if (w == v) {
        continue;
      }

      StateLookup lookup = context.getStateLookup();
      NodeState endpoint = lookup.getNodeState( w );
      double length = lookup.getEdgeState(e).getLength();

      Vector3 other = endpoint.getPosition();
      double dx = other.getX() - position.getX();
      double dy = other.getY() - position.getY();
      double dz = other.getZ() - position.getZ();
      final double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
      // Ends at the same point are skipped to avoid dividing by a near-zero distance.
      if (distance < MIN_DISTANCE) {
        continue;
      }
      // A zero length is raised to MIN_DISTANCE so the divisions stay finite.
      if (length == 0) {
        length = MIN_DISTANCE;
      }

      double force = 0.0;
      // Mode 1 is linear in the offset and mode 2 is quadratic. Other modes go through
      // ForceMath.scaleByMode.
      switch (mode) {
        case 1:
          force = 1.0 / length;
          break;
        case 2:
          force = distance / (length * length);
          break;
        default:
          force = ForceMath.scaleByMode(distance / length, mode) / distance;
      }
      input.add(dx * force, dy * force, dz * force);
    }
    return input;
  }
}
