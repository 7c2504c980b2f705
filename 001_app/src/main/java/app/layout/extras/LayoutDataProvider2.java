package app.layout.extras;

import java.awt.Rectangle;

/**
 * Read-only access to the layout information of a graph.
 */
public interface LayoutDataProvider2 {

  /**
   * Returns the box of the specified node.
   *
   * @param node the node whose box is to be returned
   * @return the box of the node
   */
  LayoutBox getBox(Object node);

  /**
   * Returns the candidate list of the specified edge.
   *
   * @return the candidate list of the specified edge
   */
  LabelContext getCandidateList(Object edge);

  /**
   * Returns the labels of the specified element.
   *
   * @param edge the element whose labels are to be returned
   * @return an array of label layouts
   */
  NodeLabelLayout2[] getLabels(Object edge);

  /**
   * Returns the edge label layouts of the specified element.
   *
   * @return an array of edge label layouts
   */
  EdgeLabelLayout2[] getPorts(final Object edge);

  /**
   * Returns the bounds of the drawing.
   *
   * @return the bounds of the drawing
   */
  Rectangle getBounds();
}
