package diagram.view;

import java.awt.Graphics2D;

/**
 * Interface for painters that draw onto a canvas.
 */
public interface CellPainter {
  /**
   * Paints the cell.
   * @param canvas the canvas to paint for.
   * @param context the graphics context.
   */
  public void paint(Canvas canvas, Graphics2D context);
}
