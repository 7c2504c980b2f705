/*
 * For each shape of the grid, offsets the shape by the mouse position relative to the grid origin
 * and draws a lattice of plus signs around the resulting point. getBounds repeats the same center
 * and step arithmetic to find the area those strokes cover. Changes to spacing in paint must be
 * mirrored in getBounds.
 */
package diagram.view;

import app.geom.hull.Point2;
import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * Paints small crosses around the shapes of a {@link CrossGrid}.
 */
class GridCrossPainter implements Animation
{
  private static final double EXTRA_MARGIN = 15.0;

  private int extent;

  private int armLength;

  private float strokeWidth;

  private final CrossGrid outer;

  private final Point2 mouseCoordinates;

  /**
   * The margin of 15 is added to half of each shape dimension to give the spacing between crosses.
   */
  private static final double MARGIN = EXTRA_MARGIN;

  GridCrossPainter( CrossGrid outer, Point2 mouseCoordinates )
  {
    this.outer = outer;
    this.mouseCoordinates = mouseCoordinates;
    this.extent = 1;
    this.armLength = 3;
    this.strokeWidth = 2.0f;
  }

  public void paint( Graphics2D graphics )
  {
    Stroke oldStroke = graphics.getStroke();
    // The previous stroke is saved and restored at the end, so the caller's Graphics2D keeps its
    // settings.
    graphics.setStroke( new BasicStroke( strokeWidth ) );
    CrossShape shape;
    double centerX, centerY, stepX, stepY;
    int x, y;
    Point2 point;
    // a (2 * extent + 1) by (2 * extent + 1) grid of crosses around each shape
    for ( int k = 0; k < CrossGrid.crossesOf( outer ).size(); ++k )
    {
      shape = CrossGrid.crossesOf( outer ).get( k );
      point = shape.offset( mouseCoordinates.x - CrossGrid.originOf( outer ).x,
          mouseCoordinates.y - CrossGrid.originOf( outer ).y );
      centerX = point.getX();
      centerY = point.getY();
      // Example: shape width 20 gives stepX = 10 + 15 = 25, so with extent 1 the columns sit at
      // centerX - 25, centerX and centerX + 25, which is 9 crosses with the rows.
      stepX = shape.getWidth() / 2.0 + MARGIN;
      stepY = shape.getHeight() / 2.0 + MARGIN;
      for ( int i = -extent; i <= extent; ++i )
      {
        // The int cast truncates toward zero.
        x = ( int ) ( centerX + i * stepX );
        for ( int n = -extent; n <= extent; ++n )
        {
          y = ( int ) ( centerY + n * stepY );
          graphics.drawLine( x, y - armLength, x, y + armLength );
          graphics.drawLine( x - armLength, y, x + armLength, y );
        }
      }
    }
    graphics.setStroke( oldStroke );
  }

  public Rectangle getBounds()
  {
    Rectangle bounds = new Rectangle();
    CrossShape shape;
    Point2 point;
    Rectangle cvr;
    for ( int i = 0; i < CrossGrid.crossesOf( outer ).size(); ++i )
    {
      shape = CrossGrid.crossesOf( outer ).get( i );
      point = shape.offset( mouseCoordinates.x - CrossGrid.originOf( outer ).x,
          mouseCoordinates.y - CrossGrid.originOf( outer ).y );
      // Spans the outer crosses plus one arm: with width 20, extent 1 and armLength 3, x starts at
      // centerX - 25 - 3 and the width is 1 * (20 + 30) + 6 = 56.
      cvr = new Rectangle( ( int ) ( point.getX() - extent * ( shape.getWidth()
          / 2.0 + MARGIN ) ) - armLength, ( int ) ( point.getY() - extent * ( shape.getHeight()
          / 2.0 + MARGIN ) ) - armLength, ( int ) ( extent * ( shape.getWidth() + 2 * MARGIN ) + 2
          * armLength ), ( int ) ( extent * ( shape.getHeight() + 2 * MARGIN ) + 2
          * armLength ) );
      // grow widens the rectangle by a further armLength on every side, so the example width
      // becomes 62.
      cvr.grow( armLength, armLength );
      if ( bounds.getWidth() < 0 )
      {
        bounds = cvr;
      }
      else
      {
        bounds = bounds.union( cvr );
      }
    }
    // With no shapes, the result is the empty rectangle at the origin.
    return bounds;
  }
}
