/*
 * Gathers the state for one drag step of the event's owner: a constraint built from the tool's
 * start rectangle and moved by the pointer's travel, plus the policy and handle that adjust it.
 * computeBounds returns an adjusted copy, while updatePosition adjusts the stored constraint and
 * replaces position.
 */
package diagram.view;

import app.geom.hull.Constraint;
import app.geom.hull.Point2;
import app.reflect.LayoutNodeList;

final class NodeLayoutContext {
    final LabelBinding owner;
    final EdgePolicy policy;
    final PortParams rotation;
    final ResizeHandle sizer;

    Constraint bounds;
    PortParams position;

    NodeLayoutContext(SelectionTool ownerTool, GraphEditEvent gee) {
        double deltaX = gee.getX() - SelectionTool.getAnchorX(ownerTool);
        double deltaY = gee.getY() - SelectionTool.getAnchorY(ownerTool);
        Point2 startPos = SelectionTool.getStartPoint(ownerTool);

        owner = (LabelBinding) gee.getType();
        policy = SelectionTool.getOwner(ownerTool);
        position = SelectionTool.getCurrentNode(ownerTool);
        rotation = SelectionTool.getStartNode(ownerTool);
        sizer = SelectionTool.getHandle(ownerTool);
        bounds = new Constraint(SelectionTool.getStartRect(ownerTool));

        // Turning by 2π minus the start offset cancels that offset, so an offset of π/2 gives a
        // turn of 3π/2.
        if (policy.isRotating()) {
            bounds.rotate(2 * Math.PI - rotation.getOffset());
        }

        // Start x 100, anchor x 10 and event x 25 give an offset x of 115.
        bounds.setOffset(startPos.getX() + deltaX, startPos.getY() + deltaY);
    }

    double aspectRatio() {
        return sizer.getWidth() / height();
    }

    double height() {
        return sizer.getSize().getHeight();
    }

    Point2 transformPoint(LayoutNodeList handle) {
        return sizer.transform(handle, bounds.getAngle());
    }

    Constraint computeBounds() {
        BaseShape node = owner.getRealizer();

        // A snapshot is adjusted, so the stored bounds stays unchanged; updatePosition adjusts
        // the live one.
        return policy.adjust(bounds.snapshot(), node,
            owner.getWidth(), owner.getHeight(), position);
    }

    void updatePosition() {
        position = policy.adjust(bounds, owner.getRealizer(),
            position, (byte) 2);
    }
}
