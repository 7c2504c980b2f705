package layout.organic.force;

/**
 * The energy of a node in the current state, between 0 and 1.
 */
public interface EnergyFunction {
  /**
   * Implementations are to return a value from 0 to 1.
   */
  double calculateEnergy(NodeState node, LayoutContext context);
}
