package app.layout.organic.force;

import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the cages of an organic layout: the shapes nodes are kept in, the boundaries, and the
 * frame the layout is restricted to.
 */
public class CageVisitor {
  private final List<CageShape> shapes = new ArrayList<>();
  private final List<CageShape> boundaries = new ArrayList<>();
  private RectangularShape restriction;

  public void addShape(CageShape s) {
    shapes.add(s);
  }

  public void addBoundary(CageShape s) {
    boundaries.add(s);
  }

  /**
   * Removes one occurrence found by equals. The cage shapes shown here do not override equals, so
   * only the same instance matches.
   */
  public void removeShape(CageShape s) {
    shapes.remove(s);
  }

  public void removeBoundary(CageShape s) {
    boundaries.remove(s);
  }

  /**
   * Only one restriction is kept. A later rectangle or ellipse call replaces the earlier one.
   */
  public void restrictToRectangle(double x, double y, double w, double h) {
    restriction = new Rectangle2D.Double(x, y, w, h);
  }

  public void restrictToEllipse(double x, double y, double w, double h) {
    restriction = new Ellipse2D.Double(x, y, w, h);
  }

  /**
   * Both lists are handed out live.
   */
  public List<CageShape> getShapes() {
    return shapes;
  }

  public List<CageShape> getBoundaries() {
    return boundaries;
  }

  public RectangularShape getRestriction() {
    return restriction;
  }
}
