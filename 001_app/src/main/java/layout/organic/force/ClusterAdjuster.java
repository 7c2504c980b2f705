package layout.organic.force;

/**
 * Adjusts cluster bounds; its context keys the {@link BoundsRegistry} it writes to.
 */
public class ClusterAdjuster {
  private final Object context;

  public ClusterAdjuster(Object context) {
    this.context = context;
  }

  /**
   * Key for BoundsRegistry.forContext; equal contexts share one registry.
   */
  public Object getContext() {
    return context;
  }
}
