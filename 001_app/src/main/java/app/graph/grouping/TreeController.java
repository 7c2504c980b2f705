package app.graph.grouping;

import C.f.DefaultPainter;
import diagram.view.Diagram;

/**
 * The handler of group nodes' state icon: the icon sits in the upper left corner of the node,
 * painted by the painter; a click on it opens or closes the group (DelegatingActionHandler).
 */
class TreeController
{
  /** The size of the state icon. */
  static final double ICON_SIZE = 16;

  private final DefaultPainter painter;

  TreeController(DefaultPainter painter)
  {
    this.painter = painter;
  }

  /** Whether the point lies on the state icon of the node. */
  boolean isHit(Diagram node, double x, double y)
  {
    // Both edges count: a 16 by 16 square from the node's upper left corner, so x = getX() + 16
    // still hits.
    return x >= node.getX() && x <= node.getX() + ICON_SIZE && y >= node.getY() && y <= node.getY() + ICON_SIZE;
  }
}
