package graph.routing;

/**
 * An edge end: its value, and whether it is fixed or of medium strength.
 */
public class Endpoint {
  private final Object value;
  private final boolean fixed;
  private final boolean medium;

  /**
   * Both flags may be true at once; nothing here makes them exclusive.
   */
  public Endpoint(Object value, boolean fixed, boolean medium) {
    this.value = value;
    this.fixed = fixed;
    this.medium = medium;
  }

  public boolean isFixed() {
    return fixed;
  }

  public boolean isMedium() {
    return medium;
  }

  public Object getValue() {
    return value;
  }
}
