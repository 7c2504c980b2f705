package layout.organic.cage;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutNode;
import java.awt.Rectangle;

public class NodeArranger {
  public static Rectangle getRectangles(NodeArranger a0) {
    return null;
  }

  public static boolean isInverted(NodeArranger a0, LayoutNode a1) {
    return false;
  }
}
