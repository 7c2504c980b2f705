package app.graph.grouping;

import diagram.view.Diagram;

import java.awt.geom.Rectangle2D;

import app.geom.hull.Insets2;

/**
 * Gives bounds, insets and layout updates for a diagram node.
 */
public interface NodeLayout {
  /**
   * @param node Diagram node
   * @return Rectangle2D
   */
  public Rectangle2D getNodeBounds(Diagram node);

  /**
   * @param node Diagram node
   * @return Insets2
   */
  public Insets2 getRenderer(Diagram node);

  /**
   * @param node Diagram node
   */
  public void updateLayout(Diagram node);
}
