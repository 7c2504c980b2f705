package app.layout.extras;

/**
 * The copy factory of a {@link LayoutDataHolder}: its nodes and edges are copied with their bounds
 * and routes into a new layout graph.
 */
class HolderNetworkConfig extends DefaultMappingConfig {
  private final LayoutDataHolder holder;

  HolderNetworkConfig(LayoutDataHolder holder) {
    // Copying works as in DefaultMappingConfig; the holder is only kept for getHolder.
    this.holder = holder;
  }

  LayoutDataHolder getHolder() {
    return holder;
  }
}
