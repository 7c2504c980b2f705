package app.layout.align;

/**
 * A treemap box with the key it is placed under.
 */
public class BoxHolder {
  private final Object key;
  private final TreemapBox box;

  /**
   * The key and box are fixed for the holder's life.
   */
  public BoxHolder(Object key, TreemapBox box) {
    this.key = key;
    this.box = box;
  }

  public Object getKey() { return key; }
  public TreemapBox getBox() { return box; }
}
