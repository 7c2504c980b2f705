package layout.organic.force;

/**
 * One of the adaptive force model's strategies.
 */
public interface ForceStrategy {
  /**
   * The result is written into force rather than returned.
   */
  void apply(NodeState state, LayoutContext context, MutableVector3 force);
}
