/*
 * Places a label at a stored offset from its owner's box, kept as a BaseField with x and y offsets
 * plus a width and height. createLabelPosition turns absolute bounds into such an offset, and
 * createParameter and positionLabel turn an offset back into an OrientedRectangle at the owner's
 * position. createCandidates offers a single candidate at the label's preferred size. The
 * remaining public methods forward to these.
 */
package app.layout.extras;

import app.geom.hull.Constraint;
import app.geom.hull.DoublePoint;
import app.geom.hull.LabelModelParameter;
import app.geom.hull.OrientedRectangle;
import app.reflect.LayoutNodeList;

/**
 * Label model that places a label at an offset relative to the element it belongs to.
 */
public class LabelPlacer implements LabelModel {
  public Object createDefaultPosition() {
    // The default offset is -20 in both x and y from the owner's position.
    return new BaseField(-20.0d, -20.0d);
  }

  public OrientedRectangle createParameter(LabelModelParameter parameter, LayoutBox owner, Object dataModel) {
    BaseField model = (BaseField) dataModel;
    double scale = parameter.getScale();
    // Each coordinate is the offset minus scale times the size, plus the owner's corner; offset
    // (-20,-20), size 10 by 4, scale 0.5 and owner at (100,50) give (75,28).
    return new OrientedRectangle(
            (model.x - scale * model.width) + owner.getX(),
            (model.y - scale * model.height) + owner.getY(),
            parameter.getRotation(),
            scale,
            model.width,
            model.height);
  }

  public LayoutNodeList createCandidates(NodeLabelLayout2 ll, LayoutBox labeledElement) {
    LayoutNodeList list = new LayoutNodeList();
    list.add(new LabelCandidate(ll.getPreferredWidth(), ll.getPreferredHeight(), ll, false));
    return list;
  }

  public Object createLabelPosition(OrientedRectangle bounds, LayoutBox labeledElement) {
    // Bounds rejected by LayoutUtils.isInvalidBounds raise an IllegalArgumentException before any
    // offset is computed.
    if (LayoutUtils.isInvalidBounds(bounds)) {
      throw new IllegalArgumentException("Invalid label bounds: " + bounds);
    }
    final double w = bounds.getWidth();
    final double h = bounds.getHeight();
    final double c = bounds.getOrientation();

    // The offset is the bounds' corner plus orientation times width or height, minus the element's
    // corner; bounds at (30,40), size 10 by 4, orientation 0 and element at (100,50) give
    // (-70,-10).
    return new BaseField(
            bounds.getX() + c * w - labeledElement.getX(),
            bounds.getY() + c * h - labeledElement.getY(),
            w,
            h);
  }

  // the label model's members, under the names this model gives them
  public Object getDefaultKey() {
    return createDefaultPosition();
  }

  public LayoutNodeList createLabels(NodeLabelLayout2 label, LayoutBox node) {
    return createCandidates(label, node);
  }

  public Object measureLabel(Constraint box, LayoutBox node) {
    // A plain Constraint is wrapped in an OrientedRectangle with the two middle arguments zero.
    return createLabelPosition(box instanceof OrientedRectangle ? (OrientedRectangle) box
        : new OrientedRectangle(box.getX(), box.getY(), 0, 0, box.getWidth(), box.getHeight()), node);
  }

  /** The label of the given size at the parameter's offset from the element (the inverse of createLabelPosition). */
  public Constraint positionLabel(DoublePoint size, LayoutBox node, Object param) {
    // A null parameter falls back to the default offset.
    BaseField offset = (BaseField) (param == null ? createDefaultPosition() : param);
    return new OrientedRectangle(node.getX() + offset.x, node.getY() + offset.y, 0, 0, size.getWidth(), size.getHeight());
  }
}
