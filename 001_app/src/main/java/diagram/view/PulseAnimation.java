package diagram.view;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import graph.animation.Listener;

/**
 * A pulse around a node: a shape (an ellipse, or a rectangle with shapeStyle 1) grows from the
 * node's bounds outward by the given amount over the duration, drawn over the view.
 */
public class PulseAnimation implements Listener {
    /** 0: ellipse; 1: rectangle. */
    byte shapeStyle;
    private final Canvas view;
    private final Diagram node;
    private final double growth;
    private final long duration;
    private Ellipse shape;

    public PulseAnimation(Canvas view, Diagram node, double growth, long duration, byte shapeStyle) {
        this.view = view;
        this.node = node;
        this.growth = growth;
        this.duration = duration;
        this.shapeStyle = shapeStyle;
    }

    public void start() {
        shape = new Ellipse(this);
        // The shape is sized to the node's bounds before it is added, so the first frame drawn
        // already fits the node.
        update(0);
        view.addDrawable(shape);
    }

    public void update(double t) {
        // For example, with growth 10 and t 0.5 the box grows by 5 on each side, so its width and
        // height each grow by 10.
        double g = growth * t;
        shape.setFrame(node.getX() - g, node.getY() - g, node.getWidth() + 2 * g, node.getHeight() + 2 * g);
        view.repaint();
    }

    public void stop() {
        // The shape is removed, then the view repaints so that the last pulse frame is erased.
        view.removeDrawable(shape);
        view.repaint();
    }

    public long getDuration() {
        return duration;
    }

    /** Draws the pulse shape in the box, turned by rotation (radians) around its centre. */
    void paintShape(Graphics2D g, double x, double y, double w, double h, double rotation, byte style) {
        Shape s = style == 1 ? new Rectangle2D.Double(x, y, w, h) : new Ellipse2D.Double(x, y, w, h);
        // A rotation of 0 skips the transform and draws the plain shape.
        if (rotation != 0) s = AffineTransform.getRotateInstance(rotation, x + w / 2, y + h / 2).createTransformedShape(s);
        g.draw(s);
    }

    /** What draws the pulse's shapes: the animation itself. */
    static PulseAnimation getOuter(PulseAnimation pulse) {
        // Returns the argument itself.
        return pulse;
    }
}
