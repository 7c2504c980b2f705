package app.layout.organic.force;

/**
 * Assigns the node weights of a force layout.
 */
public interface ItemAssigner {
  /**
   * Implementations write their results into the given settings.
   */
  void assignRadius(ForceContext context, CollectionOption forces);
}
