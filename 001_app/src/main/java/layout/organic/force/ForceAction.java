package layout.organic.force;

/**
 * A pass over the whole graph state of a force layout.
 */
public interface ForceAction {
  /**
   * Runs once over the whole state, not per node; ForceStep works per node.
   */
  void apply(ForceContext context, ForceState state);
}
