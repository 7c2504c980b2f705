package app.layout.extras;

import app.geom.hull.Constraint;
import app.geom.hull.DoublePoint;
import app.reflect.LayoutNodeList;

/**
 * Places a node label relative to its node: a model parameter gives the label box for a label
 * size and node box, and a label box is turned back into the parameter that comes closest.
 */
public interface LabelModel {
  /**
   * The parameter a new label of this model starts with.
   */
  Object getDefaultKey();

  /**
   * The box of a label of the given size for the parameter on the given node box.
   */
  Constraint positionLabel(DoublePoint size, LayoutBox node, Object param);

  /**
   * The candidate positions of a label on the given node box.
   */
  LayoutNodeList createLabels(NodeLabelLayout2 label, LayoutBox node);

  /**
   * The parameter that places a label as close as this model can to the given box.
   */
  Object measureLabel(Constraint box, LayoutBox node);

  // Names the view's labels call the model by.
  default Object createLabelPosition(Constraint box, LayoutBox node) {
    // Every default method is an alias; implementations need only the four abstract methods.
    return measureLabel(box, node);
  }

  default Constraint createParameter(DoublePoint size, LayoutBox node, Object param) {
    return positionLabel(size, node, param);
  }

  default Constraint getLabelPlacement(DoublePoint size, LayoutBox node, Object param) {
    return positionLabel(size, node, param);
  }

  default Object getDefaultParameter() {
    return getDefaultKey();
  }

  default LayoutNodeList getLabelCandidates(NodeLabelLayout2 label, LayoutBox node) {
    return createLabels(label, node);
  }

  // names the placement search calls the model by
  default Object createModelParameter(Constraint box, LayoutBox node) {
    // Goes to measureLabel, as createLabelPosition does; overriding one alias leaves the other
    // unchanged.
    return measureLabel(box, node);
  }

  default LayoutNodeList getCandidates(NodeLabelLayout2 label, LayoutBox node) {
    return createLabels(label, node);
  }

  /** positionLabel as the layout morph calls it, with the point's coordinates as the size. */
  default Constraint getLabelBounds(app.geom.hull.Point2 p, LayoutBox node, Object param) {
    // The point's x and y become the label width and height: (30, 12) gives a 30 by 12 label.
    return positionLabel(new DoublePoint(p.x, p.y), node, param);
  }
}
