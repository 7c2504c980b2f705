/*
 * Paints a shape by filling it and then outlining it, each step only when its colour is set. It
 * caches bounds that include the stroke's width. Bounds are recomputed whenever the shape or the
 * stroke changes, not when colours or paint change. Paint restores the caller's paint, colour and
 * stroke afterwards.
 */
package diagram.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;

/**
 * An Animation which contains a Shape that is filled and drawn
 * and whose bounds take the stroke into account.
 *
 */
public class StyledShape implements Animation
{
  private Shape shape;
  private Color fillColor, drawColor;
  private Stroke stroke;
  private Paint fillPaint;
  /**
   * Cached result of updateBounds, returned as-is by getBounds.
   */
  private Rectangle bounds;
  
  public StyledShape(Shape shape, Color fill)
  { this(shape, fill, null); }
  
  public StyledShape(Shape shape, Color fill, Color draw)
  { this(shape, fill, null, draw, null); }
  
  public StyledShape(Shape shape, Color fill, Paint fillPaint,
    Color draw, Stroke stroke)
  {
    // setShape runs while the stroke is still null, so it yields plain shape bounds; setStroke
    // then widens them.
    setShape(shape);
    setFillColor(fill);
    setPaint(fillPaint);
    setDrawColor(draw);
    setStroke(stroke);
  }
  
  public Rectangle getBounds()
  { return bounds; }
  
  public void paint(Graphics2D g)
  {
    // Saves the graphics state changed below; the finally block restores it even if fill or draw
    // throws.
    Paint old = g.getPaint();
    Color color = g.getColor();
    Stroke old2 = g.getStroke();
    try
    {
      if (fillColor != null)
      {
        if (fillColor != color)
          g.setColor(fillColor);
        // A non-null fillPaint replaces the fill colour as the active paint for the fill.
        if (fillPaint != null)
          g.setPaint(fillPaint);
        g.fill(shape);
      }
      
      if (drawColor != null)
      {
        g.setColor(drawColor);
        // With no own stroke, the outline uses the caller's current stroke.
        if (stroke != old2 && stroke != null)
          g.setStroke(stroke);
        g.draw(shape);
      }
    }
    finally
    {
      g.setPaint(old);
      g.setColor(color);
      g.setStroke(old2);
    }
  }
  
  public Shape getShape()
  { return shape; }
  
  public void setShape(Shape shape)
  { this.shape = shape;
 // The shape must be non-null because its bounds are read at once.
 bounds=shape.getBounds(); updateBounds(); }
  
  public void updateBounds()
  {
    if (stroke instanceof BasicStroke)
    {
      // Each side is padded by the full line width, rounded up; for example, width 2.5 on
      // (0,0,10,10) gives (-3,-3,16,16).
      bounds = shape.getBounds();
      int w2 = 
        (int)Math.ceil(((BasicStroke)stroke).getLineWidth());
      bounds.x -= w2;
      bounds.y -= w2;
      bounds.width += 2*w2;
      bounds.height += 2*w2;
    } else if (stroke != null)
      bounds = stroke.createStrokedShape(shape).getBounds();
    else bounds = shape.getBounds();
  }
  
  public Color getFillColor()
  { return fillColor; }
  
  public void setFillColor(Color color)
  { this.fillColor = color; }
  
  public Color getDrawColor()
  { return drawColor; }
  
  public void setDrawColor(Color color)
  { this.drawColor = color; }
  
  public Stroke getStroke()
  { return stroke; }
  
  public void setStroke(Stroke stroke)
  { 
    Stroke old = this.stroke;
    // Bounds are recomputed immediately, so getBounds reflects the new stroke.
    this.stroke = stroke; 
    updateBounds();
  }
  
  public Paint getPaint()
  { return fillPaint; }
  
  public void setPaint(Paint paint)
  { this.fillPaint = paint; }
}
