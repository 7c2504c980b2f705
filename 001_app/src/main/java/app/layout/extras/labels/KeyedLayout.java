package app.layout.extras.labels;

import app.layout.extras.Layout;

/**
 * A layout told which placement key it works for.
 */
public abstract class KeyedLayout implements Layout {
  /**
   * Null until setKey is called. This class never reads it itself.
   */
  private Object key;

  public void setKey(Object key) {
    this.key = key;
  }

  public Object getKey() {
    return key;
  }
}
