package app.layout;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;

public class SavedCoordinates {
  public static final Object NONE = "app.layout.SavedCoordinates.NONE";

  public static final Object DATA_KEY = "app.layout.SavedCoordinates.DATA_KEY";

  public static boolean isActive(LayoutGraph2 a0) {
    return false;
  }

  public static void classify(LayoutGraph2 a0, LayoutNode a1) {
  }

  public static Object getValue(LayoutGraph2 a0, LayoutNode a1) {
    return false;
  }
}
