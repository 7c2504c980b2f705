package diagram.view;

import java.awt.geom.Point2D;

/**
 * Allows to provide a custom hit testing algorithm for diagram.
 */
public interface HitTester {

  /**
   * Check if a given node was hit.
   *
   * @param diagram the node to check
   * @param x1      the first x coordinate
   * @param y1      the first y coordinate
   * @param x2      the second x coordinate
   * @param y2      the second y coordinate
   * @param point   a point passed along with the test
   * @return <code>true</code> if the node was hit,
   *         <code>false</code> otherwise
   */
  boolean hit( Diagram diagram,  double x1,
               double y1,  double x2,
               double y2,  Point2D point);

  /**
   * For a component shown in the view (HitTestMouseHandler): fills in the bounds the tester
   * covers, in world coordinates.
   */
  void fillBounds( java.awt.geom.Rectangle2D.Double bounds );

  /**
   * Whether the world point hits the component; when it does, point receives the position in the
   * component's own coordinates.
   */
  boolean contains( javax.swing.JComponent component, double x, double y, java.awt.Point point );
}
