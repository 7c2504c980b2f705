/*
 * Records a node's x and y when constructed. When onOpen runs, it moves the node back to them and
 * deselects it. As a Measured object it reports 0 for both values.
 */
package diagram.view;

import app.graph.Measured;

/**
 * Moves a node back to the coordinates it had when this action was created.
 *
 */
final class NodeMoveAction extends NoOpListener implements Measured {
    private final double targetX;
    private final double targetY;
    private final CenterAnimation owner;
    private final Diagram node;


    NodeMoveAction(final CenterAnimation owner, final Diagram node) {
        this.owner = owner;
        // The coordinates are read once, so moves made after construction do not change the
        // target.
        this.targetX = node.getX();
        this.targetY = node.getY();
        this.node = node;
    }

    public double getArea() {
        return 0;
    }

    public double getPerimeter() {
        return 0;
    }

    public void onOpen() {
        this.node.setLocation(this.targetX, this.targetY);
        this.node.setSelected(false);
    }
}
