package layout.organic.force;

/**
 * Models a particular force.
 * ForceModels are responsible for computing the forces acting on
 * a particular node in the layout algorithm. This interface
 * defines the contract.
 */
public interface ForceModel {
  /**
   * Minimum distance between nodes.
   */
  double MIN_DISTANCE = 0.0010d;

  /**
  * Computes the force acting on the given node.
  * @param state the current state of the node
  * @param context the layout context
  * @param output vector in which the result is placed
  * @return the output vector
  */
  Vector3 calculateForce(NodeState state, LayoutContext context, MutableVector3 output);
}
