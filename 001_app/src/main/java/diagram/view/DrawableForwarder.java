/*
 * Passes node and edge drawing requests straight to the owning canvas's paintItem and paintModel,
 * keeping the background colour argument unchanged.
 */
package diagram.view;

import java.awt.Graphics2D;

final class DrawableForwarder implements ItemPainter
{
  private final LayeredCanvas owner;

  private DrawableForwarder(LayeredCanvas canvas)
  { this.owner = canvas; }
  
  public void drawNode(Graphics2D canvas, int bgColor, BaseShape obj)
  { owner.paintItem(canvas, bgColor, obj); }
  
  public void drawEdge(Graphics2D canvas, int bgColor, Diagram obj)
  { owner.paintModel(canvas, bgColor, obj); }
}
