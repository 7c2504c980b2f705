package app.layout.extras;

/**
 * Provides access to the bounds of a layout element.
 */
public interface LayoutBox {
  /**
   * Returns the x-coordinate of the position of this element.
   *
   * @return the x-coordinate of the position of this element.
   */
  double getX();

  /**
   * Returns the y-coordinate of the position of this element.
   *
   * @return the y-coordinate of the position of this element.
   */
  double getY();

  /**
   * Returns the width of this element.
   *
   * @return the width of this element.
   */
  double getWidth();

  /**
   * Returns the height of this element.
   *
   * @return the height of this element.
   */
  double getHeight();

  /**
   * Moves this element to the location specified by the parameters.
   *
   * @param x new x-coordinate of the position
   * @param y new y-coordinate of the position
   */
  void setLocation(double x, double y);

  /**
   * Resizes this element to the specified dimensions.
   *
   * @param w the new width of the element
   * @param h the new height of the element
   */
  void setSize(double w, double h);

  /** Grows the rectangle to take in this box (the morph's bounds). */
  default void includeIn(java.awt.Rectangle r) {
    java.awt.geom.Rectangle2D.Double box = new java.awt.geom.Rectangle2D.Double(getX(), getY(), getWidth(), getHeight());
    if (r.width < 0 || r.height < 0) r.setRect(box.getBounds());
    else r.add(box);
  }
}
