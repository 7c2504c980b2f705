/*
 * Live Rectangle2D view of a Diagram: x, y, width and height are read from the source on every
 * call, so the rectangle follows later moves or resizes. setRect ignores its input,
 * createIntersection and createUnion return null, outcode returns 0 and isEmpty returns false
 * whatever the size.
 */
package diagram.view;

import java.awt.geom.Rectangle2D;

final class RectangleView extends Rectangle2D {

  private final Diagram source;

  protected RectangleView(Diagram source) {
    this.source = source;
  }

  public Rectangle2D createIntersection(Rectangle2D rectangle2D) {
    return null;
  }

  public Rectangle2D createUnion(Rectangle2D rectangle2D) {
    return null;
  }

  public int outcode(double x, double y) {
    return 0;
  }

  /**
   * Writes have no effect; change the geometry through the Diagram itself.
   */
  public void setRect(double x, double y, double width, double height) {}

  public double getHeight() {
    return this.source.getHeight();
  }

  public double getWidth() {
    return this.source.getWidth();
  }

  public double getX() {
    return this.source.getX();
  }

  public double getY() {
    return this.source.getY();
  }

  public boolean isEmpty() {
    return false;
  }

}
