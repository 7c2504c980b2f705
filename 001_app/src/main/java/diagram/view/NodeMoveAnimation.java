/*
 * Moves a node's center from where it is at start toward a target point. The node and its overlays
 * are added to the overlay manager for the run and removed in reverse order at stop. onFinish puts
 * the center back to the recorded start.
 */
package diagram.view;

import app.graph.Measured;

final class NodeMoveAnimation extends TimedAction {
    private final Diagram node;
    private final Measured target;
    private final OverlayManager overlays;

    private double startX;
    private double startY;

    NodeMoveAnimation(final Diagram node,
                      final Measured target,
                      final Action2 root,
                      final long time,
                      final OverlayManager overlays) {
        super(root, time);
        this.node = node;
        this.target = target;
        this.overlays = overlays;
    }

    public void start() {
        this.startX = this.node.getCenterX();
        this.startY = this.node.getCenterY();
        if (this.overlays != null) {
            this.overlays.addItem(this.node);
            AnimationUtil.attachOverlays(this.node, this.overlays);
        }

        super.start();
    }

    public void update(final double percent) {
        final double diff = 1.0 - percent;
        // Linear blend that uses target.getArea() as x and target.getPerimeter() as y. Going from
        // (0, 0) toward (100, 50), percent 0.25 gives (25, 12.5).
        this.node.setCenter(diff * this.startX + percent * this.target.getArea(),
                diff * this.startY + percent * this.target.getPerimeter());
    }

    public void stop() {
        if (this.overlays != null) {
            AnimationUtil.detachOverlays(this.node, this.overlays);
            this.overlays.removeItem(this.node);
        }
        super.stop();
    }

    void onFinish() {
        this.node.setCenter(this.startX, this.startY);
    }
}
