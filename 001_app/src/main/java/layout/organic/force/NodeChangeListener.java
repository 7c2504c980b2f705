package layout.organic.force;

/**
 * Told when a node's bounds change.
 */
public interface NodeChangeListener {
  /**
   * Receives the full new bounds, not a difference.
   */
  void onChange(NodeChangeEvent evt);
}
