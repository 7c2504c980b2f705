package layout.grouping;
// h26b draft: members from their callers; bodies still to write.

import java.awt.geom.Rectangle2D;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.TNodeList;

public class Placer {

  public void init(Object a0) {
  }

  public void configure(Object a0) {
  }

  public Rectangle2D computeBounds(LayoutGraph2 a0, LayoutNode a1, TNodeList a2) {
    return null;
  }
}
