package app.layout.extras;

import java.awt.geom.Rectangle2D;

/**
 * An item being ordered: its bounds and the object it stands for.
 */
public class CollectionOption {
  private final Rectangle2D bounds;
  private final Object userObject;

  /**
   * The rectangle is kept as given, so changing it later changes this option's bounds.
   */
  public CollectionOption(Rectangle2D bounds, Object userObject) {
    this.bounds = bounds;
    this.userObject = userObject;
  }

  public Rectangle2D getBounds() {
    return bounds;
  }

  public Object getUserObject() {
    return userObject;
  }
}
