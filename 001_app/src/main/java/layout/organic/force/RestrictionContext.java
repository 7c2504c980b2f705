package layout.organic.force;

/**
 * The root of a force layout's restrictions; it holds the registry of node positions and edge data.
 */
public class RestrictionContext {
  private final Registry registry;

  /**
   * Fixed at construction; ForceContext copies it once.
   */
  public RestrictionContext(Registry registry) {
    this.registry = registry;
  }

  public Registry getRegistry() {
    return registry;
  }
}
