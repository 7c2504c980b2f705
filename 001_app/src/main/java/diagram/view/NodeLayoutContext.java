package diagram.view;

import diagram.geom.Constraint;
import app.geom.hull.Point2;
import app.reflect.LayoutNodeList;

final class NodeLayoutContext {
    final LabelBinding owner;
    final SizingPolicy policy;
    final PortParams rotation;
    final NodeSizer sizer;

    Constraint constraint;
    PortParams position;

    NodeLayoutContext(SelectionTool ownerTool, GraphEditEvent gee) {
        // Offset of the event from the tool's anchor, added to the start point. E.g. anchor
        // (10,10), event (15,12) and start (100,50) give offset (105,52).
        double deltaX = gee.getX() - SelectionTool.getAnchorX(ownerTool);
        double deltaY = gee.getY() - SelectionTool.getAnchorY(ownerTool);
        Point2 startPos = SelectionTool.getStartPoint(ownerTool);

        owner = (LabelBinding) gee.getType();
        policy = SelectionTool.getOwner(ownerTool);
        position = SelectionTool.getCurrentNode(ownerTool);
        rotation = SelectionTool.getStartNode(ownerTool);
        sizer = SelectionTool.getHandle(ownerTool);
        constraint = new Constraint(SelectionTool.getStartRect(ownerTool));

        // A rotating policy turns the start rectangle back by the start node's angle before the
        // offset is set.
        if (policy.isRotating()) {
            constraint.rotate(2 * Math.PI - rotation.getOffset());
        }

        constraint.setOffset(startPos.getX() + deltaX, startPos.getY() + deltaY);
    }

    double aspectRatio() {
        return sizer.getWidth() / height();
    }

    double height() {
        return sizer.getSize().getHeight();
    }

    Point2 transformPoint(LayoutNodeList handle) {
        return sizer.transform(handle, constraint.getAngle());
    }

    Constraint computeBounds() {
        BaseShape node = owner.getRealizer();

        // A snapshot is adjusted, so the stored constraint stays unchanged; updatePosition adjusts
        // the live one.
        return policy.adjust(constraint.snapshot(), node,
            node.getWidth(), node.getHeight(), position);
    }

    void updatePosition() {
        position = policy.adjust(constraint, owner.getRealizer(),
            position, (byte) 2);
    }
}
