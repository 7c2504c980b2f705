/*
 * Handle that draws a margin-offset tick instead of a plain guide line. handleBounds takes
 * HandleBase's rectangle and grows it by the margin on every side so the hit area covers the tick.
 * paintHandle clamps the handle's lower and upper bound to the given bounds along the side's axis.
 * It draws a short line from the midpoint of that range out by the margin, plus a connector from
 * the handle point's offset position to that midpoint. Side 1 offsets up, 2 down, 4 left and 8
 * right.
 */
package diagram.view;

import app.geom.hull.Point2;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

class TickHandle extends HandleBase {

  /**
   * Distance in user units between the edge and the tick; cast to int in handleBounds, so a margin
   * of 7.9 grows the bounds by 7.
   */
  private final double margin;

  TickHandle(byte side, byte type, Point2 p, double itemSizeX, double itemSizeY,
      Object handleKey, double moveBoxSize, double margin) {
    super(side, type, p, itemSizeX, itemSizeY, handleKey, moveBoxSize);
    this.margin = margin;
  }
  
  protected Rectangle handleBounds(Rectangle2D bounds) {
    Rectangle r = super.handleBounds(bounds);
    r.grow((int) margin, (int) margin);
    return r;
  }

  protected void paintHandle(Graphics2D gfx, Rectangle2D bounds) {
    final Point2 p = getPoint();
    double lb, ub;

    switch (getSide()) {
      case 1:
        lb = Math.max(getLowerBound(), bounds.getX());
        ub = Math.min(getUpperBound(), bounds.getX() + bounds.getWidth());
        // Example: lower 0, upper 100, bounds x 20 width 50 give lb 20, ub 70, midpoint 45; with
        // point (30,40) and margin 10 this draws (45,40)-(45,30), then (30,30)-(45,30).
        RenderContext.drawLine(gfx, (lb + ub) * 0.5, p.y, (lb + ub) * 0.5, p.y - margin);
        gfx.draw(new Line2D.Double(p.x, p.y - margin, (lb + ub) * 0.5, p.y - margin));
      // While Diagram.CONTROL_FLAG is false each side draws only its own tick; when set, the cases
      // fall through and later sides' ticks are drawn too.
      if (!Diagram.CONTROL_FLAG) break;
      case 2:
        lb = Math.max(getLowerBound(), bounds.getX());
        ub = Math.min(getUpperBound(), bounds.getX() + bounds.getWidth());
        RenderContext.drawLine(gfx, (lb + ub) * 0.5, p.y, (lb + ub) * 0.5, p.y + margin);
        gfx.draw(new Line2D.Double(p.x, p.y + margin, (lb + ub) * 0.5, p.y + margin));
      if (!Diagram.CONTROL_FLAG) break;
      case 4:
        lb = Math.max(getLowerBound(), bounds.getY());
        ub = Math.min(getUpperBound(), bounds.getY() + bounds.getHeight());
        RenderContext.drawLine(gfx, p.x, (lb + ub) * 0.5, p.x - margin, (lb + ub) * 0.5);
        gfx.draw(new Line2D.Double(p.x - margin, p.y, p.x - margin, (lb + ub) * 0.5));
      if (!Diagram.CONTROL_FLAG) break;
      case 8:
        lb = Math.max(getLowerBound(), bounds.getY());
        ub = Math.min(getUpperBound(), bounds.getY() + bounds.getHeight());
        RenderContext.drawLine(gfx, p.x, (lb + ub) * 0.5, p.x + margin, (lb + ub) * 0.5);
        gfx.draw(new Line2D.Double(p.x + margin, p.y, p.x + margin, (lb + ub) * 0.5));
      if (!Diagram.CONTROL_FLAG) break;
      // Sides other than 1, 2, 4 and 8 draw nothing.
      default:
        break;
    }
  }

}
