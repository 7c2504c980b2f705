/*
 * Resize-style handle that pairs its own point with a second point at the center of given bounds
 * and draws a guide line through both. The handle side picks the axis: for sides 1 and 2 the
 * partner takes the bounds' center x, for 4 and 8 the center y, and otherwise getIndex decides.
 * handleBounds and paintHandle use the same rule, so the hit area always covers the drawn line.
 * createOverlay wraps the handle in a HandleOverlay for the given bounds.
 */
package diagram.view;

import app.geom.hull.Point2;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

class HandleBase extends AbstractHandle implements Handle {
  
  HandleBase( byte side, byte type, Point2 p,
              double itemSizeX, double itemSizeY,
              Object handleKey, double moveBoxSize ) {
    super( side, type, p, itemSizeX, itemSizeY, handleKey, moveBoxSize );
  }

  HandleBase( byte side, byte type, Point2 p,
              Object handleKey, double moveBoxSize ) {
    super( side, type, p, handleKey, moveBoxSize );
  }
  
  public Animation createOverlay( Rectangle2D bounds) {
    return new HandleOverlay( this, bounds );
  }
  
  protected Rectangle handleBounds(Rectangle2D bounds) {
    final Point2 p = getPoint();
    double ox = p.x, oy = p.y;
    // sides 1 and 2 extend horizontally, sides 4 and 8 vertically
    switch(getSide()) {
      // Cases break only while Diagram.CONTROL_FLAG is false; when it is set they fall through and
      // later assignments also apply.
      case 1: 
      case 2:
        ox = bounds.getCenterX();
      if(!Diagram.CONTROL_FLAG) break;
      case 4:
      case 8:
        oy = bounds.getCenterY();
      if(!Diagram.CONTROL_FLAG) break;
      default:
      if(getIndex()==0) ox = bounds.getCenterX(); else oy = bounds.getCenterY();
    }
    // Example: point (10,20), side 1, bounds center x 50 gives the span (10,20) to (50,20), and
    // grow(22,22) makes the rectangle x -12, y -2, width 84, height 44.
    Rectangle r = new Rectangle((int)p.x, (int)p.y, 0, 0);
    r.add(ox, oy);
    r.grow( 22, 22 );
    return r;
  }
  
  protected void paintHandle(Graphics2D gfx, Rectangle2D bounds) {
    final Point2 p = getPoint();
    double ox = p.x, oy = p.y, tx = p.x, ty = p.y;
    boolean lower;
    switch( getSide() ) {
      case 1:
      case 2:
        // lower means the guide runs horizontally; for sides 4 and 8 it runs vertically, and the
        // default case chooses by getIndex.
        lower = true;
        tx = bounds.getCenterX();
      if(!Diagram.CONTROL_FLAG) break;
      case 4:
      case 8:
        lower = false;
        ty = bounds.getCenterY();
      if(!Diagram.CONTROL_FLAG) break;
      default:
        lower = getIndex()==0;
        if(lower) tx = bounds.getCenterX(); else ty = bounds.getCenterY();
    }
    if ( lower ) {
      // The line reaches 20 units beyond both points along its axis, and a handle is painted at
      // each end.
      gfx.draw(new Line2D.Double(Math.min(ox, tx) - 20, oy, Math.max(ox, tx) + 20, ty));
      paintHandles(gfx, ox, oy);
      paintHandles(gfx, tx, ty);
    } else {
      gfx.draw(new Line2D.Double(ox, Math.min(oy, ty) - 20, tx, Math.max(oy, ty) + 20));
      paintHandles(gfx, ox, oy);
      paintHandles(gfx, tx, ty);
    }
  }
  
}
