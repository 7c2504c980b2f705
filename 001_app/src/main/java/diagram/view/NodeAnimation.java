package diagram.view;

import app.graph.Measured;

/**
 * Changes a node's size over time; subclasses say how in {@link #update(double)} from the size at the start
 * ({@link #startX}, {@link #startY}) and the target. Without a root action the node gets its start size back at the
 * end.
 */
abstract class NodeAnimation extends TimedAction {
    final Diagram node;
    final Measured target;
    final OverlayManager overlays;
    double startX;
    double startY;

    NodeAnimation(final Diagram node, final Measured target, final Action2 root, final long time,
                  final OverlayManager overlays) {
        super(root, time);
        this.node = node;
        this.target = target;
        this.overlays = overlays;
    }

    public void start() {
        // The start size is read when the run starts, not when built, so size changes before then
        // count.
        this.startX = this.node.getWidth();
        this.startY = this.node.getHeight();
        if (this.overlays != null) {
            // The node is in the overlays only between start and stop.
            this.overlays.addItem(this.node);
        }
        super.start();
    }

    public void stop() {
        if (this.overlays != null) {
            this.overlays.removeItem(this.node);
        }
        super.stop();
    }

    void onFinish() {
        // Restores the size the node had when the animation started.
        this.node.setSize(this.startX, this.startY);
    }
}
