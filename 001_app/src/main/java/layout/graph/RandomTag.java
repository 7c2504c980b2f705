package layout.graph;

/**
 * A random value a node was tagged with (to break ties).
 */
public class RandomTag {
  /**
   * Final and unchecked: any int, including negatives, is kept as given.
   */
  private final int value;

  public RandomTag(int value) {
    this.value = value;
  }

  public int getValue() { return value; }
}
