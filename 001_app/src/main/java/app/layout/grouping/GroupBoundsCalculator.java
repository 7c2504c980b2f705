package app.layout.grouping;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.TNodeList;
import java.awt.geom.Rectangle2D;

public class GroupBoundsCalculator {

  protected Object adjustBounds(LayoutGraph2 a0, LayoutNode a1, TNodeList a2, Rectangle2D a3) {
    return null;
  }

  protected Rectangle2D computeBounds(LayoutGraph2 a0, LayoutNode a1, TNodeList a2) {
    return null;
  }
}
