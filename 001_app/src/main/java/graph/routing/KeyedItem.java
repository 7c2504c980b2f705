package graph.routing;

/**
 * An item with a key.
 */
public class KeyedItem {
  private final double key;

  /**
   * The key is fixed at construction; there is no setter.
   */
  public KeyedItem(double key) {
    this.key = key;
  }

  public double getKey() {
    return key;
  }
}
