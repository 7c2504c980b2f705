package layout.organic.force;

/**
 * One step applied to a node and the force gathered for it.
 */
public interface ForceStep {
  /**
   * Called once per node with the force gathered for it in this step.
   */
  void applyStep(NodeState node, ForceContext context, ForceVector force);
}
