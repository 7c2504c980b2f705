package app.layout.grouping;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.TNodeList;
import java.awt.geom.Rectangle2D;

public interface GroupBoundsProvider {
  /**
   * Gives the group's box from its members. The interface does not fix what is returned for no
   * members.
   */
  Rectangle2D computeBounds(LayoutGraph2 graph, LayoutNode group, TNodeList members);
}
