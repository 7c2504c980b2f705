package layout.circular.bundle;

/**
 * An item in the tracker's search.
 */
public class Obstacle2 {
  private final Object item;

  /**
   * Stored as given, null included, and never replaced, since the field is final.
   */
  public Obstacle2(Object item) {
    this.item = item;
  }

  public Object getItem() {
    return item;
  }
}
