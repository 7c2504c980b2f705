/*
 * A rectangle built from another one's coordinates and size, paired with a layout node.
 */
package chart.label.placement;

import app.geom.hull.Rect;
import app.reflect.LayoutNode;

final class PlacedSlot extends Rect
{
  LayoutNode slot;

  public PlacedSlot(Rect rect, LayoutNode oi)
  {
    super(rect.x, rect.y, rect.width, rect.height);
    this.slot = oi;
  }
}
