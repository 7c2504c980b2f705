package layout.organic.force;

/**
 * Propagates the group bounds modifications to the bounds registry.
 * @see BoundsRegistry
 */
class GroupBoundsUpdater implements NodeChangeListener {
  private final ClusterAdjuster owner;

  /**
   * Creates a new instance for the given adjuster
   * @param owner the layout {@link ClusterAdjuster}
   */
  GroupBoundsUpdater(ClusterAdjuster owner) {
    this.owner = owner;
  }

  public void onChange(NodeChangeEvent evt) {
    // The registry is looked up again for each call. Horizontal data and vertical data are stored
    // as two separate entries under the node index.
    BoundsRegistry.forContext(owner.getContext())
        .setHorizontal(evt.getNode().getIndex(), evt.getX(), evt.getWidth(), evt.getMinX());
    BoundsRegistry.forContext(owner.getContext())
        .setVertical(evt.getNode().getIndex(), evt.getY(), evt.getHeight(), evt.getMinY());
  }
}
