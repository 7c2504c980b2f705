package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

import java.awt.geom.Rectangle2D;

public class CollectionOption {
  private Rectangle2D bounds;

  private int userObject;

  public int getUserObject() {
    return userObject;
  }

  public Rectangle2D getBounds() {
    return bounds;
  }

  public static Object getUserObject() {
    return null;
  }
}
