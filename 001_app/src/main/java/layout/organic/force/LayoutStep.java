package layout.organic.force;

/**
 * A preparation or clean-up step over the graph data of a force layout.
 */
public interface LayoutStep {
  /**
   * Runs once over all graph data, as preparation or clean-up.
   */
  void apply(LayoutContext context, GraphData graphs);
}
